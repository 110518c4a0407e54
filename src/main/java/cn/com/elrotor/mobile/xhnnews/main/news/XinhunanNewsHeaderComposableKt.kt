/*
 * Builds the news screen header: a full-width box drawn above its siblings that holds the channel
 * bar, and the short underline used as the bar's tab indicator.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import cn.com.elrotor.composebase.composables.parseColorLong
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance

/**
 * The bar is laid out through newsTabRowScrollModifier, so it slides up by the state's offset. The
 * state's reset is handed to the bar as a callback, and pageOffset is passed on as dp.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun XinhunanNewsHeaderComposable(
    subscribeModel: NewsSubscribeComposableModel,
    pagerState: PagerState,
    pageOffset: Float,
    tabRowScrollState: NewsTabRowScrollState,
    onSubscribeClick: (() -> Unit)
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .zIndex(1f),
    contentAlignment = Alignment.Center
) {
    // This value is passed to NewsChannelBar as its fourth argument.
    val channelTextStyle = Color.Transparent
    // 新闻栏目栏
    NewsChannelBar(
        subscribeModel,
        pagerState,
        pageOffset.dp,
        channelTextStyle,
        { XinhunanNewsTabIndicator() },
        onSubscribeClick,
        Modifier.newsTabRowScrollModifier(tabRowScrollState),
        tabRowScrollState::reset
    )

}

@Composable
internal fun XinhunanNewsTabIndicator() {
    val context = LocalContext.current
    val darkTheme = LocalDarkTheme.current
    val colorColumnTextUnderline =
        AppConfigInstance.appConfigData?.newsTopBg?.colorColumnTextUnderline
    // The configured underline color is used only in light theme and only when it is non-empty.
    // Otherwise the color comes from getTabRowTitleColor.
    var boxBg =
        colorColumnTextUnderline.takeIf { !darkTheme && !it.isNullOrEmpty()
        }?.let { Color(it.parseColorLong()) }
            ?: getTabRowTitleColor(context, true)
    // Draws a 19 by 2 bar with rounded ends, with every size converted through widthDpIntToPx.
    Box(
        modifier = Modifier
            .width(19.widthDpIntToPx())
            .height(2.widthDpIntToPx())
            .background(boxBg, RoundedCornerShape(1.widthDpIntToPx()))
    )
}
