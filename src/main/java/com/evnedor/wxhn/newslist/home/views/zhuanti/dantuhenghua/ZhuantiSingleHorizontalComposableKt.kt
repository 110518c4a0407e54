/*
 * Renders one topic block in a news list: a tappable header with the topic title and an arrow, a
 * horizontally scrolling row of news cards, and a thin divider underneath. The composable reads
 * the context, semantic colors and dark-mode flag from composition locals once, and hands them to
 * a private extension that adds one card per entry of topic.news to the LazyRow scope. A header
 * tap goes to a collection when collection_id is non-empty, and to the item's router otherwise.
 * Each card tap goes to that news entry's own router.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.dantuhenghua

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.composeShadow
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil

@Composable
fun ZhuantiSingleHorizontalComposable(item: ZhuantiSinglePictureHorizontalScrollViewModel) {
    val ctx = LocalContext.current
    // The scroll state is remembered, so the row keeps its position across recompositions while
    // this item stays composed.
    val listState = rememberLazyListState()
    // Colors and the dark flag are read here because the card-building extension is not a
    // composable and cannot read composition locals itself.
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = widthDpIntToPx(9))
        ) {
            // 专题标题行
            Row(
                modifier = Modifier
                    .clickable {
                        // TextUtils.isEmpty is true for both null and "", so a missing or empty
                        // collection_id falls through to the generic router.
                        if (!TextUtils.isEmpty(item.collection_id)) {
                            VideoColletionUtil.openCollection(item.collection_id, item.collection_title, item.collection_url)
                        } else {
                            IntentUtil.openRouter(ctx, item.router)
                        }
                    }
                    .fillMaxWidth()
                    .padding(
                        start = widthDpIntToPx(13),
                        end = widthDpIntToPx(13),
                        bottom = widthDpIntToPx(4)
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In dark mode the theme's primary text color is used; in light mode the title is
                // forced to pure black instead of a theme value.
                val titleColor = if (isDark) colors.textPrimary else Color.Black
                newsCommonTitle(
                    item,
                    15,
                    2,
                    21,
                    titleColor,
                    rowScope = this,
                    fontWeight = FontWeight.ExtraBold
                )
                // The arrow is emitted after the title, so it follows the title within this Row.
                Image(
                    painterResource(R.mipmap.ic_zhuanti_list_arrow),
                    contentDescription = "更多",
                    modifier = Modifier
                        .width(widthDpIntToPx(7))
                        .height(widthDpIntToPx(11))
                )
            }
            // The LazyRow exists only when there is at least one news entry; otherwise the block
            // shows just the header and the divider.
            if (!item.topic.news.isNullOrEmpty()) {
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = widthDpIntToPx(13)),
                    horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(5)),
                ) {
                    // This runs inside the LazyRow content lambda, so cards are composed lazily as
                    // they scroll into view.
                    item.addTopicItems(isDark, colors, ctx, this)
                }
            }
        }
        // 分界线
        Box(
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(13))
                .fillMaxWidth()
                .height(widthDpDoubleToPx(0.5))
                .background(if (isDark) colors.divider else Color(0xFFEEEEEE))
        )
    }
}

/**
 * Each card has a fixed width and holds two parts: a cropped thumbnail with a duration badge, and
 * a text column with the title, an optional category and an optional publish time.
 */
private fun ZhuantiSinglePictureHorizontalScrollViewModel.addTopicItems(
    isDark: Boolean,
    colors: XhnSemanticColors,
    ctx: Context,
    scope: LazyListScope,
) {
    val list = topic.news
    // No key lambda is given, so items are identified by position, and reordering topic.news
    // recomposes cards by index.
    scope.items(list) { data ->
        Column(
            modifier = Modifier
                .width(widthDpIntToPx(264))
                .composeShadow()
                .clip(RoundedCornerShape(widthDpIntToPx(3)))
                .background(if (isDark) colors.pageBackground else Color.White)
                .clickable {
                    // This clickable comes after clip and background but before padding, so the
                    // touch area and ripple cover the whole rounded card, padding included.
                    IntentUtil.openRouter(ctx, data.router)
                }
                .padding(
                    horizontal = widthDpIntToPx(11),
                    vertical = widthDpIntToPx(9)
                )
        ) {
            Row {
                // Clipping the Box rounds the corners of both the image and the badge drawn inside
                // it, and 96 by 63 gives a thumbnail of about 3:2.
                Box(
                    modifier = Modifier
                        .width(widthDpIntToPx(96))
                        .height(widthDpIntToPx(63))
                        .clip(RoundedCornerShape(widthDpIntToPx(4)))
                ) {
                    vocAsyncImage(
                        data.picture_url,
                        null,
                        Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                        crossfade = true,
                    )
                    // The badge is declared after the image, so it is drawn on top of it at the
                    // bottom-start corner, over a black background at alpha 0x66 (about 40%).
                    VideoTimeComposable(
                        Modifier
                            .padding(widthDpIntToPx(4))
                            .clip(RoundedCornerShape(widthDpIntToPx(1)))
                            .background(Color(0x66000000))
                            .padding(
                                horizontal = widthDpIntToPx(3),
                                vertical = widthDpIntToPx(1)
                            )
                            .align(Alignment.BottomStart),
                        data.viewModel
                    )
                }
                Spacer(Modifier.width(widthDpIntToPx(9)))
                // weight(1f) gives the text column whatever width is left: 264 card width minus 22
                // horizontal padding, minus 96 thumbnail, minus 9 spacer, leaves 137 units.
                Column(modifier = Modifier.weight(1f)) {
                    // Setting minLines and maxLines both to 2 keeps every title block two lines
                    // tall, so cards line up whatever the title length, and longer titles end with
                    // an ellipsis.
                    VocText(
                        data.title.toString(),
                        color = if (isDark) colors.textPrimary else Color(0xFF131516),
                        fontSize = widthDpIntToSp(14),
                        lineHeight = widthDpIntToSp(19),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        minLines = 2,
                    )
                    // The formatted time is checked below for null and blank, so an unusable
                    // publish time just omits its label.
                    val timeTxt = DateUtil.formatPublishTime(data.publish_time)
                    val className = data.class_name
                    // The category and time labels are each shown only when non-blank, and they
                    // stack in this Column, so an absent label leaves no gap.
                    className?.takeIf { it.isNotBlank() }?.let {
                        VocText(
                            it,
                            Modifier.padding(top = widthDpIntToPx(6), end = widthDpIntToPx(4)),
                            color = if (isDark) colors.textSecondary else Color(0xFF9EA4A9),
                            fontSize = widthDpIntToSp(10),
                        )
                    }
                    timeTxt?.takeIf { it.isNotBlank() }?.let {
                        VocText(
                            it,
                            Modifier.padding(top = widthDpIntToPx(6)),
                            color = if (isDark) colors.textSecondary else Color(0xFF9EA4A9),
                            fontSize = widthDpIntToSp(10),
                        )
                    }
                }
            }
        }
    }
}
