/*
 * Renders a topic card: a bold headline, a rounded panel holding a full-width picture with its
 * caption on a dark gradient, one row per news entry in the topic, and a centered link to the
 * topic, followed by a thin divider. ZhuantiArticalBigPicComposable builds the layout, calls
 * ZhuantiTextComposable for each entry of item.topic.news, and calls TitleAndMore at the bottom.
 * Every tap handler opens a route through IntentUtil.openRouter. The headline, picture and list
 * rows also call saveReadHistory after navigating, while the bottom link only navigates. In dark
 * mode colors come from the semantic theme; otherwise fixed hex colors are used.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.defaultShadow
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.newsCommonTitle
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

@Composable
fun ZhuantiArticalBigPicComposable(item: ZhuantiArticalBigPicViewModel){
    val color = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val context = LocalContext.current
    // Keyed on context and item, so the same lambda is reused across recompositions until either
    // changes. item.router is read only when the tap happens.
    val toDetailsAction: () -> Unit = remember(context, item) {
        {
            IntentUtil.openRouter(context, item.router)
            // History is saved after openRouter returns, so the route is opened first.
            item.saveReadHistory()
        }

    }
    Column(
        modifier = Modifier
            .padding(horizontal = widthDpIntToPx(13))
    ) {
        // The headline gets this Column's scope and an ExtraBold weight. Because clickable comes
        // after the padding, the 9 and 6 unit margins above and below the title are not part of
        // the tap area.
        newsCommonTitle(
            item,
            15,
            2,
            21,
            if (isDark) color.textPrimary else Color(0xFF1A1A1A),
            Modifier
                .padding(top = widthDpIntToPx(9), bottom = widthDpIntToPx(6))
                .clickable(onClick = toDetailsAction),
            columnScope = this,
            fontWeight = FontWeight.ExtraBold
        )
        // Clipping comes before the background, so the surface or white fill follows the 3-unit
        // rounded corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(widthDpIntToPx(3)))
                .defaultShadow()
                .background(if (isDark) color.surface else Color.White)
        ) {
            // Picture with its title laid over the bottom edge
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomStart
            ) {
                // A picture tap opens item.pictureRouter, which is a different route from the
                // item.router used by the headline and the bottom link. FillWidth scales the image
                // to the card's width.
                VocAsyncImage(
                    item.picture_url,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .noRippleClickable(remember(context, item) {
                            {
                                IntentUtil.openRouter(context, item.pictureRouter)
                                item.saveReadHistory()
                            }
                        }),
                    contentScale = ContentScale.FillWidth,
                    showPlaceholder = true,
                    size = PICTURE_SIZE.BIG
                )
                // It is declared after the image inside a BottomStart Box, so it is drawn over the
                // picture's lower edge. wrapContentHeight limits the gradient band to the
                // caption's height plus its padding, which keeps the white text readable without
                // darkening the whole picture.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0x00000000), // Transparent black
                                    Color(0xCC000000), // 80% opaque black
                                )
                            )
                        )
                ) {
                    // A null picture_title becomes an empty string. Long captions are cut to two
                    // lines with an ellipsis.
                    VocText(
                        text = item.picture_title ?: "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = widthDpIntToPx(9), end = widthDpIntToPx(9), bottom = widthDpIntToPx(5)),
                        color = Color.White,
                        fontSize = textSizeSp(15),
                        lineHeight = textSizeSp(20),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start
                    )
                }

            }
            Spacer(
                modifier = Modifier
                    .height(widthDpIntToPx(9))
            )
            // Rows appear in list order. An empty news list adds no rows, so the 9-unit spacer is
            // followed directly by the topic link.
            item.topic.news.forEach {
                ZhuantiTextComposable(it)
            }
            TitleAndMore(item)
            Spacer(
                modifier = Modifier
                    .height(widthDpIntToPx(9))
                    .fillMaxWidth()
            )
        }
        // The top padding comes before height and background, so the gray fill covers only the 0.5
        // dp line and not the 9-unit gap above it.
        Spacer(
            modifier = Modifier
                .padding(top = widthDpIntToPx(9))
                .height(0.5f.dp)
                .fillMaxWidth()
                .background(if (isDark) color.divider else Color(0xFFEEEEEE))
        )
    }

}

/**
 * Draws one news row of the topic: a 6-unit bullet image followed by a single-line title. Tapping
 * anywhere in the row opens the entry's own router and then saves its read history.
 */
@Composable
fun ZhuantiTextComposable(item: ZhuantiTextViewModel) {
    val color = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val context = LocalContext.current
    val toDetailsAction: () -> Unit = remember(context, item) {
        {
            IntentUtil.openRouter(context, item.router)
            item.saveReadHistory()
        }

    }
    // Both paddings are applied before clickable, so the 9-unit side and bottom margins lie
    // outside the tap target and the rows do not overlap as touch areas.
    Row(
        modifier = Modifier
            .padding(horizontal = widthDpIntToPx(9))
            .padding(bottom = widthDpIntToPx(9))
            .clickable(onClick = toDetailsAction),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement =  Arrangement.Start,
    ) {
        VocAsyncImage(
            model = R.mipmap.ic_zhuanti_point,
            modifier = Modifier
                .size(widthDpIntToPx(6))
        )
        // Unlike the card headline, it passes the Row scope positionally and keeps the default
        // font weight. fillMaxWidth takes the space left after the bullet.
        newsCommonTitle(
            item,
            14,
            1,
            19,
            if (isDark) color.textPrimary else Color(0xFF1A1A1A),
            Modifier
                .fillMaxWidth()
                .padding(start = widthDpIntToPx(4)),
            this
        )
    }
}

/**
 * Draws the centered link at the bottom of the card. It opens the card's item.router, the same
 * route as the headline, but does not call saveReadHistory.
 */
@Composable
fun TitleAndMore(item: ZhuantiArticalBigPicViewModel) {
    val context = LocalContext.current
    val color = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val toTopicAction: () -> Unit = remember(context, item) {
        {
            IntentUtil.openRouter(context, item.router)
        }
    }
    // The ripple-free click covers the full width, so taps beside the label also open the topic.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(toTopicAction),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This line and the one after the label are both 26 units wide and 0.5 dp tall, so the
        // centered Row places them symmetrically around the text.
        Spacer(
            modifier = Modifier
                .size(widthDpIntToPx(26), 0.5f.dp)
                .background(if (isDark) color.divider else Color(0xFFCCCCCC))
        )
        // The 3-unit horizontal padding leaves a gap between the label and each line.
        VocText(
            text = "进入专题",
            fontSize = textSizeSp(10),
            lineHeight = textSizeSp(14),
            color = if (isDark) color.textSecondary else Color(0xFFA3A3A3),
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(3))
                .align(Alignment.CenterVertically)
        )
        Spacer(
            modifier = Modifier
                .size(widthDpIntToPx(26), 0.5f.dp)
                .background(if (isDark) color.divider else Color(0xFFCCCCCC))
        )
    }
}
