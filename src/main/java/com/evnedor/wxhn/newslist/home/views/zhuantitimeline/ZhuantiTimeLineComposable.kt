/*
 * Renders a topic card for a news list: a cover image, up to ten of the topic's news entries laid
 * out as a vertical dashed timeline, a centred footer that opens the topic, and a hairline divider
 * below the card. ZhuantiTimeLineComposable takes the topic's news and gives each entry to
 * ZhuantiTextComposable along with whether it is first or last. That entry uses TimeLineNode to
 * choose which halves of the connector line to draw, so the line begins at the first dot and ends
 * at the last. Taps on the card, an entry or the footer open a router through IntentUtil. The card
 * uses LocalNightMode for its colours while TitleAndMore and TimeLineNode read LocalDarkTheme.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantitimeline

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.composables.clickableExt
import cn.com.elrotor.composebase.composables.defaultShadow
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalNightMode
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.vocAsyncImage

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

import java.util.Date

@Composable
fun ZhuantiTimeLineComposable(item: ZhuantiTimeLineViewModel) {
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val darkTheme = LocalNightMode.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The padding comes before the shadow, clip and background, so the shadow and the rounded
        // white surface sit inside the 13-unit side margins. Clickable comes after clip, so the
        // press ripple is confined to the rounded corners. A tap opens the card's router and then
        // records read history.
        Column(
            modifier = Modifier
                .padding(
                    start = widthDpIntToPx(13),
                    top = widthDpIntToPx(9),
                    end = widthDpIntToPx(13)
                )
                .defaultShadow()
                .clip(RoundedCornerShape(widthDpIntToPx(3)))
                .background(if (darkTheme) Color(0xFF191919) else Color.White)
                .clickable(onClick = {
                    IntentUtil.openRouter(context, item.router)
                    item.saveReadHistory()
                }),
        ) {
            Column(modifier = Modifier) {
                // FillWidth scales the picture to the full card width. The minimum height of 72
                // and the grey fill keep an image area visible even when the picture is shorter or
                // has not drawn yet.
                vocAsyncImage(
                    model = item.getPicture_url(),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = widthDpIntToPx(72))
                        .background(Color(0xFFEBEBEB)),
                    contentScale = ContentScale.FillWidth,
                    clipToBounds = true,
                )
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(widthDpIntToPx(9))) {
                    // At most ten entries are shown. An empty news list leaves only the footer
                    // under the image.
                    val list = item.getTopic().getNews().take(10)
                    // For example, with three entries lastIndex is 2, so only index 0 is first and
                    // only index 2 is last. A single entry is both first and last, so it gets a
                    // dot with no connector.
                    list.forEachIndexed() { index, it ->
                        ZhuantiTextComposable(
                            item = it!!,
                            isFirst = index == 0,
                            isLast = index == list.lastIndex
                        )
                    }
                    TitleAndMore(item = item)
                }
            }
        }
        Spacer(
            modifier = Modifier
                .padding(top = widthDpIntToPx(9))
                .padding(horizontal = widthDpIntToPx(13))
                .height(widthDpDoubleToPx(0.5))
                .fillMaxWidth()
                .background(if (darkTheme) semanticColors.divider else Color(0xFFEEEEEE))
        )
    }
}

@Composable
fun ZhuantiTextComposable(
    item: ZhuantiTextViewModel,
    isFirst: Boolean,
    isLast: Boolean,
) {
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val darkTheme = LocalNightMode.current
    // A tap on an entry opens that entry's own router and saves its read history. It is a separate
    // target from the enclosing card.
    Column(
        modifier = Modifier
            .clickable(onClick = {
                IntentUtil.openRouter(context, item.router)
                item.saveReadHistory()
            }),
        verticalArrangement = Arrangement.Top
    ) {
        // IntrinsicSize.Min gives the row the height of its text, so TimeLineNode's fillMaxHeight
        // stretches the connector only across that row.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
        ) {
            // The date row carries the dot. Its upper half of the line is hidden for the first
            // entry and its lower half for the last.
            TimeLineNode(showDot = true, showTop = !isFirst, showBottom = !isLast)
            // Date takes milliseconds, so publish_time is treated as seconds and multiplied by
            // 1000.
            vocText(
                text = DateUtil.formatForTimeLineView(Date(item.publish_time * 1000)),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = widthDpIntToPx(4)),
                color = if (darkTheme) semanticColors.textSecondary else Color(
                    0xFF7A7A7A
                ),
                fontSize = widthDpIntToSp(10),
                lineHeight = widthDpIntToSp(13)
            )
        }
        Row(
            modifier = Modifier
                .padding(top = widthDpIntToPx(3))
                .height(IntrinsicSize.Min),
        ) {
            // The title row has no dot. Its line runs the full row height except on the last
            // entry, where both halves are off so the timeline stops at that entry's dot.
            TimeLineNode(showDot = false, showTop = !isLast, showBottom = !isLast)
            // The Row scope is passed through as rowScope, and the read-state styling is turned
            // off for these one-line titles.
            newsCommonTitle(
                viewModel = item,
                fontSize = 14,
                maxLines = 1,
                lineHeight = 19,
                newsTitleColor = Color(if (darkTheme) 0xFFD1D1D1 else 0xFF1A1A1A),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = widthDpIntToPx(3),
                        end = widthDpIntToPx(6),
                        bottom = widthDpIntToPx(9)
                    ),
                rowScope = this,
                showReadState = false
            )
        }
    }
}

@Composable
fun TitleAndMore(
    item: ZhuantiTimeLineViewModel,
) {
    val context = LocalContext.current
    val darkTheme = LocalDarkTheme.current
    // The footer opens the same router as the card but, unlike the card and the entries, does not
    // call saveReadHistory.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableExt {
                IntentUtil.openRouter(context, item.router)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This hairline and the matching one after the text are each 26 units wide and 0.5 dp
        // tall, flanking the label on both sides.
        Spacer(
            modifier = Modifier
                .size(widthDpIntToPx(26), 0.5.dp)
                .background(if (darkTheme) Color(0xFF5C5C5C) else Color(0xFFCCCCCC))
        )
        vocText(
            text = "进入专题",
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(3))
                .align(Alignment.CenterVertically),
            color = if (darkTheme) Color(0xFF565656) else Color(0xFFA3A3A3),
            fontSize = widthDpIntToSp(10),
            lineHeight = widthDpIntToSp(14),
        )
        Spacer(
            modifier = Modifier
                .size(widthDpIntToPx(26), 0.5.dp)
                .background(if (darkTheme) Color(0xFF5C5C5C) else Color(0xFFCCCCCC))
        )
    }
}

@Composable
@Suppress("FunctionName")
fun TimeLineNode(showDot: Boolean, showTop: Boolean, showBottom: Boolean) {
    val darkTheme = LocalDarkTheme.current
    // Lays out an 8-unit-wide column that takes the full row height, with the connector drawn
    // behind and an optional 6-unit dot centred on top.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(widthDpIntToPx(8)),
        contentAlignment = Alignment.Center
    ) {
        // Filling the Box gives the canvas the row's height, which the connector splits at its
        // midpoint.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawTimeLineConnector(showTop, showBottom, darkTheme)
        }
        if (showDot) {
            Image(
                painter = painterResource(id = R.mipmap.ic_zhuanti_point_red),
                contentDescription = null,
                modifier = Modifier.size(widthDpIntToPx(6)),
            )
        }
    }
}

// Dashed vertical line through the node centre; each half is drawn only when its neighbour exists.
private fun DrawScope.drawTimeLineConnector(
    showTop: Boolean,
    showBottom: Boolean,
    darkTheme: Boolean,
) {
    val w = size.width
    val h = size.height
    val centerX = w / 2f
    val centerY = h / 2f
    // The stroke width is converted to pixels and never drawn thinner than 0.5 px.
    val stroke = widthDpDoubleToPx(0.40).toPx().coerceAtLeast(0.5f)
    // For example, with h = 40, showTop false and showBottom true give start 20 and end 40, so
    // only the lower half is drawn. When both flags are false, start equals end at 20 and nothing
    // is drawn.
    val start = if (showTop) 0f else centerY
    val end = if (showBottom) h else centerY
    if (start < end) {
        drawLine(
            color = if (darkTheme) Color(0xFF6C6C6C) else Color(0xFFBFBFBF),
            start = Offset(centerX, start),
            end = Offset(centerX, end),
            strokeWidth = stroke,
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(
                    widthDpIntToPx(2).toPx(),
                    widthDpIntToPx(2).toPx()
                ), phase = 0f
            ),
        )
    }
}
