/*
 * Renders a topic card in Compose: a full-width cover image, up to ten article rows from the
 * topic's news list, and a centered "进入专题" footer between two short divider lines, with a hairline
 * divider under the card. renderBigPic builds the card, calling renderTextItem for each shown
 * article and titleAndMore for the footer, and zhuantiBigPicItemRenderer just forwards its item to
 * renderBigPic. Each composable reads LocalDarkTheme to choose colors and LocalContext to open
 * router targets. Taps on the card or on an article row open its router and save read history,
 * while the footer handler only opens the topic router.
 */
package com.evnedor.wxhn.newslist.home.views.zhuantibigpicture

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.cardShadow
import cn.com.elrotor.composebase.composables.clickableWith
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.widthDp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.renderTitle
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiTextViewModel

// Item content lambda that renders a big-picture topic card
val zhuantiBigPicItemRenderer: @Composable (ZhuantiBigPicViewModel) -> Unit = { item ->
    renderBigPic(item)
}

@Composable
fun titleAndMore(item: ZhuantiBigPicViewModel) {
    // Read during composition and captured, because the click lambda runs outside composition,
    // where LocalContext.current cannot be read.
    val context = LocalContext.current
    val isDarkTheme = LocalDarkTheme.current
    // Unlike the card and article clicks, this handler does not call saveReadHistory, so reaching
    // the topic through the footer leaves no read record.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWith(onClick = {
                IntentUtil.openRouter(context, item.router)
            }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This line and the one after the label share size and colors, so a style change must be
        // made to both to keep the footer symmetric.
        Spacer(
            modifier = Modifier
                .size(26.widthDp, 0.5.dp)
                .background(
                    if (isDarkTheme) Color(
                        0xFF4B4B4B
                    ) else Color(0xFFCCCCCC)
                )
        )
        // The label is a literal string, not a resource, so it is not localized.
        VocText(
            text = "进入专题",
            modifier = Modifier
                .padding(horizontal = 3.widthDp)
                .align(Alignment.CenterVertically),
            color = Color(if (isDarkTheme) 0xFF5E5E5E else 0xFFA3A3A3),
            fontSize = 10.scaledSp,
            lineHeight = 14.scaledSp,
        )
        Spacer(
            modifier = Modifier
                .size(26.widthDp, 0.5.dp)
                .background(
                    if (isDarkTheme) Color(
                        0xFF4B4B4B
                    ) else Color(0xFFCCCCCC)
                )
        )
    }
}

@Composable
fun renderBigPic(item: ZhuantiBigPicViewModel) {
    val context = LocalContext.current
    val isDarkTheme = LocalDarkTheme.current
    // Article rows carry their own clickable, so a tap on a row is handled by that row and opens
    // the article rather than the topic.
    Column(
        modifier = Modifier
            .background(if (isDarkTheme) Color(0xFF111111) else Color.Transparent)
            .clickable(onClick = {
                IntentUtil.openRouter(context, item.router)
                item.saveReadHistory()
            })
    ) {

        // Padding comes before clip, so the rounded corners and card background sit inside the 13
        // by 9 margin instead of at the outer edge.
        val normalModifier =
            Modifier
                .padding(horizontal = 13.widthDp, vertical = 9.widthDp)
                .clip(RoundedCornerShape(3.widthDp))
        // The shadow is added only in light theme; dark theme relies on the darker card background
        // for contrast.
        Column(
            modifier = normalModifier.then(
                if (isDarkTheme) Modifier else Modifier.cardShadow()
            ).background(if (isDarkTheme) Color(0xFF191919) else Color.White)
        ) {
            // heightIn(min = 72) keeps a placeholder-colored box visible before the image loads,
            // and FillWidth then lets the image height follow its aspect ratio.
            VocAsyncImage(
                item.picture_url,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 72.widthDp)
                    .background(if (isDarkTheme) Color(0xFF191919) else Color(0xFFEBEBEB))
                , contentDescription = "",
                contentScale = ContentScale.FillWidth,
                crossfade = true
            )
            Spacer(modifier = Modifier.height(9.widthDp))

            // Show at most ten articles of the topic
            item.topic.news.forEachIndexed { index, textItem ->
                if (index < 10) renderTextItem(textItem)
            }
            titleAndMore(item)
            Spacer(modifier = Modifier.height(9.widthDp))
        }
        // Drawn outside the inner card, with the same horizontal padding, so the divider lines up
        // with the card's edges.
        Spacer(
            modifier = Modifier
                .padding(horizontal = 13.widthDp)
                .height(0.5.dp)
                .fillMaxWidth()
                .background(Color(if (isDarkTheme) 0xFF1F1F1F else 0xFFEEEEEE))
        )
    }
}

@Composable
fun renderTextItem(item: ZhuantiTextViewModel) {
    val context = LocalContext.current
    val isDarkTheme = LocalDarkTheme.current
    // Padding is applied before clickable, so the touch area excludes the side and bottom margins.
    Row(
        modifier = Modifier
            .padding(horizontal = 9.widthDp)
            .padding(bottom = 6.widthDp)
            .clickable(onClick = {
            IntentUtil.openRouter(context, item.router)
            item.saveReadHistory()
        }), verticalAlignment =
        Alignment.CenterVertically
    ) {

        // The bullet is tinted only in dark theme; a null filter leaves the drawable's own colors.
        VocAsyncImage(
            R.mipmap.ic_zhuanti_point,
            modifier = Modifier.size(6.widthDp),
            colorFilter = if (isDarkTheme) ColorFilter.tint(Color(0xFF5E5E5E)) else null
        )

        item.renderTitle(
            size = 14,
            lineCount = 1,
            maxLine = 19,
            textColor = if (isDarkTheme) Color(0xFFD1D1D1) else Color(0xFF1A1A1A),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.widthDp),
            rowScope = this
        )
    }
}
