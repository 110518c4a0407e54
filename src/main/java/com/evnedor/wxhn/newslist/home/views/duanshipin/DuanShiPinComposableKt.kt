/*
 * Renders one feed section: a title row with a bordered, tappable label, then an optional
 * horizontal strip of video thumbnails built from the item's witnessList, then a divider. Tapping
 * the label goes through openVideo. It opens the item's moreUrl as a scheme link when there is
 * one, and otherwise opens the short-video screen with the first entry. Tapping a thumbnail opens
 * that screen with only the tapped entry. Both paths pass item.type and showMore = true to
 * SPIInstance.mediaService.startShortVideoActivity.
 */
package com.evnedor.wxhn.newslist.home.views.duanshipin

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toComposeColor
import cn.com.elrotor.composebase.dimen.fontScaledSp
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.theme.LocalIsDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsCommonTitle

/**
 * Reads everything it shows from the item and keeps no state of its own besides the remembered
 * scroll position of the thumbnail strip.
 */
@Composable
fun DuanShiPinComposable(item: DuanShiPinViewModel) {
    // The context is captured during composition because the click lambdas run outside it, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    // isDark picks every color below: dark mode uses the semantic palette, while light mode uses
    // fixed values, for example Color.Black for the title.
    val isDark = LocalIsDarkTheme.current

    Column(
        modifier = Modifier
            .padding(top = 13.scaledDp)
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 13.scaledDp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            NewsCommonTitle(
                item.title ?: "",
                14,
                color = if (isDark) colors.textColorPrimary else Color.Black,
            )
            // The weighted spacer takes all leftover width, which pushes the label to the right
            // edge of the row.
            Spacer(Modifier.weight(1f))
            // Modifier order matters here: the border is drawn outside the padding, and because
            // clickable comes after the padding, the tap area is the content inside the 5/2
            // padding.
            Row(
                Modifier
                    .border(
                        width = 0.5.dp,
                        color = if (isDark) colors.dividerColor else Color.LightGray
                    )
                    .padding(start = 5.scaledDp, top = 2.scaledDp, bottom = 2.scaledDp, end = 5.scaledDp)
                    .clickable {
                        // openVideo decides whether this tap follows a link or starts the player.
                        openVideo(item, context)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                VocText(
                    text = "更多",
                    fontSize = 10.scaledSp,
                    color = if (isDark) colors.textColorSecondary else Color(0xFF545454),
                )
                // The arrow comes from a local mipmap resource drawn at a fixed 3 by 6 size.
                AsyncImage(
                    model = R.mipmap.icon_live_arrow,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 1.scaledDp)
                        .width(3.scaledDp)
                        .height(6.scaledDp),
                )
            }
        }
        // The strip is composed only when there are entries, so an empty list leaves just the
        // title row and the divider.
        if (item.witnessList.isNotEmpty()) {
            // The list starts at index 0, and the remembered state keeps the scroll position
            // across recompositions while this composable stays in composition.
            val listState = rememberLazyListState(0)
            if (item.witnessList.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .padding(horizontal = 13.scaledDp)
                        .padding(top = 10.scaledDp),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(6.scaledDp),
                ) {
                    // No key is supplied, so thumbnails are identified by their position in
                    // witnessList.
                    items(item.witnessList) { witness ->
                        Column {
                            // Each thumbnail is a fixed 124 by 220 box that layers the picture
                            // with the duration badge on top.
                            Box(
                                modifier = Modifier
                                    .height(220.scaledDp)
                                    .width(124.scaledDp)
                                    .clickable {
                                        // plays the tapped video
                                        val witnesses = arrayListOf<Witness>().apply {
                                            // The player receives a one-element list holding only
                                            // the tapped entry, not the whole strip.
                                            add(witness)
                                        }
                                        SPIInstance.mediaService.startShortVideoActivity(
                                            type = item.type,
                                            witnessList = witnesses,
                                            showMore = true,
                                        )
                                    }
                            ) {
                                // FillWidth scales the picture to the 124 width while keeping its
                                // aspect ratio.
                                vocAsyncImage(
                                    model = witness.picture,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.FillWidth,
                                    pictureSize = PICTURE_SIZE.MIDDLE,
                                    crossfade = true,
                                )
                                // The outer 4 padding insets the badge from the bottom-end corner,
                                // then clip and the translucent black background are applied, and
                                // the inner padding spaces the text inside the badge.
                                VideoTimeComposable(
                                    duration = witness.duration,
                                    modifier = Modifier
                                        .padding(4.scaledDp)
                                        .clip(RoundedCornerShape(1.scaledDp))
                                        .background(Color(0x66000000))
                                        .padding(horizontal = 3.scaledDp, vertical = 1.scaledDp)
                                        .align(Alignment.BottomEnd),
                                )
                            }
                            // The title appears only when show_video_title is exactly the string
                            // "1"; any other value, null included, hides it.
                            if ("1" == witness.show_video_title) {
                                // Setting minLines and maxLines both to 2 reserves two lines, so
                                // short titles keep every column the same height and long titles
                                // end in an ellipsis. The font size follows the user's font
                                // setting.
                                VocText(
                                    modifier = Modifier
                                        .padding(top = 9.scaledDp)
                                        .fillMaxWidth(),
                                    text = witness.title.toString(),
                                    overflow = TextOverflow.Ellipsis,
                                    lineHeight = 19.scaledSp,
                                    color = if (isDark) colors.textColorPrimary else "#131516".toComposeColor(),
                                    fontSize = 13.fontScaledSp(FontSizeUtil.fontSize.value!!.toInt()),
                                    maxLines = 2,
                                    minLines = 2,
                                )
                            }
                        }
                    }
                }
            }
        }
        // Divider 0.8dp high, inset 13 on each side, drawn after the strip or directly under the
        // title row.
        Box(
            modifier = Modifier
                .padding(top = 13.scaledDp)
                .padding(horizontal = 13.scaledDp)
                .height(0.8.dp)
                .fillMaxWidth()
                .background(color = if (isDark) colors.dividerColor else Color(0xFFECECEC))
        )
    }
}

/**
 * Handles a tap on the label: a link takes precedence over the player.
 */
private fun openVideo(model: DuanShiPinViewModel, context: Context) {
    // TextUtils.isEmpty treats both null and "" as empty, so either one falls through to the
    // player path.
    if (!TextUtils.isEmpty(model.moreUrl)) {
        SchemeUtil.openScheme(context, Uri.parse(model.moreUrl))
        // Returning here keeps the player from opening as well as the link.
        return
    }
    // With no moreUrl and no entries, the tap does nothing.
    if (model.witnessList.isEmpty()) return
    val witnesses = arrayListOf<Witness>().apply {
        // Only the first entry is passed; the empty case has already returned above.
        add(model.witnessList[0])
    }
    // For example, three entries and no moreUrl start the player with only the first entry, the
    // same call a thumbnail tap makes for its own entry.
    SPIInstance.mediaService.startShortVideoActivity(
        type = model.type,
        witnessList = witnesses,
        showMore = true,
    )
}
