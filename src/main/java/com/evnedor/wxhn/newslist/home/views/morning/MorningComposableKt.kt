/*
 * Renders a morning section. It shows a header row with a fixed title, then a horizontal strip of
 * tappable image tiles built from model.items, then a thin divider. MorningComposable reads the
 * context, the theme flag and the colors from composition locals. It hands the header's tap to
 * openMorningLink and the tiles to addMorningItems. Apart from the strip's remembered scroll
 * state, no state is kept here. All widths and text sizes go through widthDpIntToPx or
 * widthDpIntToSp, except the divider's 0.5.dp height.
 */
package com.evnedor.wxhn.newslist.home.views.morning

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import com.evnedor.wxhn.newslist.R

@Composable
fun MorningComposable(model: MorningViewModel) {
    val context = LocalContext.current
    // Remembered so the strip keeps its scroll position across recompositions.
    val state = rememberLazyListState()
    val colors = LocalSemanticColors.current
    // In dark theme the semantic colors are used. Otherwise the title falls back to Color.Black
    // and the divider to 0xFFEEEEEE.
    val darkTheme = LocalDarkTheme.current
    Column(
        modifier = Modifier
            .padding(top = widthDpIntToPx(9))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The modifier is built first and passed into Row through let. Because padding comes
        // before vocClickable in the chain, the 13/13/6 padding lies outside the tappable area.
        Modifier.fillMaxWidth().padding(
            start = widthDpIntToPx(13), end = widthDpIntToPx(13),
            bottom = widthDpIntToPx(6),
        ).vocClickable {
                // The tap is always wired up. Whether it does anything is decided inside
                // openMorningLink.
                openMorningLink(model, context)
            }.let {
            Row(
                modifier = it,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                VocText(
                    "晨光早晚安",
                    color = if (darkTheme) colors.textPrimary else Color.Black,
                    fontSize = widthDpIntToSp(15),
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = widthDpIntToSp(21),
                    maxLines = 2
                )
                // The weighted spacer takes all leftover width, which pushes the arrow to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))
                // The arrow appears under the same pic == "1" test that openMorningLink uses
                // before opening the link.
                if (model.pic == "1") {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_zhuanti_list_arrow),
                        contentDescription = "更多",
                        modifier = Modifier
                            .width(widthDpIntToPx(7))
                            .height(widthDpIntToPx(11))
                    )
                }
            }
        }
        // With no items, the strip is skipped entirely, but the header and divider still render.
        if (model.items.isNotEmpty()) {
            LazyRow(
                modifier = Modifier.padding(horizontal = widthDpIntToPx(13)),
                state = state,
                horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(4)),
                content = {
                    addMorningItems(model, this)
                }
            )
        }
        // The divider sits 9 units below the strip, and its width is inset 13 on each side to line
        // up with the header and tiles.
        Box(
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(13))
                .padding(top = widthDpIntToPx(9))
                .height(0.5.dp)
                .fillMaxWidth()
                .background(if (darkTheme) colors.divider else Color(0xFFEEEEEE))

        )
    }
}

// The header only opens its link when the flag is "1".
private fun openMorningLink(
    model: MorningViewModel,
    context: Context,
) {
    if (model.pic == "1") {
        val url = model.url
        // A null url is passed on as null instead of being parsed.
        SchemeUtil.openUri(context, url?.let { Uri.parse(it) })
    }
}

/**
 * Emits one tile per item into the LazyRow's scope, which MorningComposable passes in as a plain
 * argument.
 */
private fun addMorningItems(
    model: MorningViewModel,
    scope: LazyListScope,
) {
    val list = model.items
    scope.items(list) { item: MorningViewModel.MorningItemViewModel ->
        val tileModifier = Modifier
            .height(widthDpIntToPx(171))
            .width(widthDpIntToPx(96))
            .clip(RoundedCornerShape(widthDpIntToPx(3)))
            .clickable {
                // A null or empty url leaves the tile inert, so the link service is never called
                // with it.
                if (!item.url.isNullOrEmpty()) {
                    // Uses the application context from ComposeBaseApplication, not the
                    // LocalContext captured in MorningComposable.
                    SPIInstance.linkService.handleLink(
                        ComposeBaseApplication.appContext,
                        item.url
                    )
                }
            }
        // The tile is 96 wide and 171 high, with corners rounded by 3. The clip keeps the image
        // inside those rounded bounds.
        Box(modifier = tileModifier) {
            // FillWidth scales the picture to the tile's width, and the clip trims any height that
            // overflows. Failed loads show default_pic.
            vocAsyncImage(
                item.pic,
                null,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
                showPlaceholder = true,
                pictureSize = PICTURE_SIZE.MIDDLE,
                error = R.drawable.default_pic
            )
        }
    }
}
