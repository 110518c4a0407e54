/*
 * Builds the news screen's top channel bar: a horizontally scrolling tab row tied to a PagerState,
 * then a trailing icon button, with a thin divider drawn across the bottom. NewsChannelBar lays
 * out NewsTabRow and SubscribeMoreButton side by side. NewsTabRow turns each entry of the model's
 * newsList into a tab whose click does one of three things: opens a scheme URL, posts a refresh
 * event over RxBus when the tab is already current, or scrolls the pager to that tab.
 * SubscribeTabComposable decides how each tab looks, and getTabRowTitleColor combines theme
 * defaults with colors from the remote app config. The tab row fades out at its right edge through
 * an offscreen gradient mask.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import cn.com.elrotor.composebase.dimen.textUnitSize
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.composables.toComposeColor
import cn.com.elrotor.composebase.dimen.heightDpIntToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.defaultFontFamily
import cn.com.elrotor.composebase.utils.tablayout.TabPosition
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.composebase.utils.tablayout.pagerTabIndicatorOffset
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import kotlinx.coroutines.launch

/**
 * Divider color for the light theme only. The dark theme uses the semantic divider color instead.
 */
internal val tabDividerColor = Color(0xFFE9E8E7)
private val dividerThickness = 0.5.dp
/**
 * Width of the fade region at the right end of the tab row. withGradientOverlay converts it to
 * pixels when drawing.
 */
private val iconSize = widthDpIntToPx(30)


@Composable
fun NewsChannelBar(
    subscribeModel: NewsSubscribeComposableModel,
    pagerState: PagerState,
    height: Dp,
    backgroundColor: Color,
    tabIndicator: @Composable BoxScope.() -> Unit,
    onSubscribeClick: () -> Unit,
    modifier: Modifier = Modifier,
    onSubscribeLongClick: () -> Unit = {}

) {

    // A Box is used so the Divider can be aligned over the bottom edge of the Row rather than
    // placed below it.
    Box(
        modifier
            .fillMaxWidth()
            .height(height)
    )
    {
        val xhnColors = LocalSemanticColors.current
        val isDark = LocalDarkTheme.current
        Row(
            modifier = Modifier
                .height(height)
                .fillMaxWidth()
                .background(backgroundColor)
        ) {
            // NewsTabRow takes weight(1f), so it fills whatever width is left after
            // SubscribeMoreButton is measured.
            NewsTabRow(pagerState, subscribeModel, tabIndicator, onSubscribeLongClick)
            SubscribeMoreButton(onSubscribeClick)
        }
        // The Divider is declared after the Row, so it is drawn on top of the Row's bottom 0.5dp.
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = dividerThickness,
            color = if (isDark) xhnColors.divider else tabDividerColor
        )
    }

}


@Composable
fun RowScope.NewsTabRow(
    state: PagerState,
    model: NewsSubscribeComposableModel,
    indicator: @Composable BoxScope.() -> Unit,
    onSubscribeLongClick: () -> Unit,
) {
    // With no channels, no tab row is emitted, and the Row holds only the button.
    if (model.newsList.isEmpty()) return
    val topChannelsDataList = model.newsList
    // The click handler needs a coroutine because scrollToPage is a suspend call. The scope is
    // tied to this composition.
    val scope = rememberCoroutineScope()

    // selectedTabIndex follows state.currentPage, so swiping the pager also moves the tab
    // selection.
    XhnTabRow(modifier = Modifier
        .weight(1f)
        .fillMaxHeight()
        .withGradientOverlay(),
        edgePadding = widthDpIntToPx(5),
        selectedTabIndex = state.currentPage,
        containerColor = Color.Transparent,
        indicator = {
            NewsTabIndicator(state, tabPositions = it, indicator)
        },
        divider = {}
    ) {
        topChannelsDataList.forEachIndexed { i, tab ->

            val isSelected = state.currentPage == i

            XhnTab(selected = isSelected, onClick = {
                scope.launch {
                    // Scheme tabs only open their URL and never change the pager page.
                    if (isSchemeType(tab)) {
                        saveSubscribeParams(tab)
                    } else {
                        // Tapping the tab that is already current posts a refresh event instead of
                        // scrolling.
                        if (i == state.currentPage) {
                            postBottomRefreshEvent()
                        } else {
                            // The callback runs on every switch to a different tab, before the
                            // pager starts scrolling.
                            onSubscribeLongClick()
                            state.scrollToPage(i)
                        }
                    }

                }
            }, text = {
                SubscribeTabComposable(tab, isSelected)

            })

        }
    }


}

/**
 * Fire-and-forget broadcast; whichever component subscribes to this event type performs the
 * refresh.
 */
private fun postBottomRefreshEvent() {
    //通知刷新
    RxBus.getInstance()
        .post(MainActivityBottomItemNewsButtonRefreshEvent())
}


/**
 * Hands the tab's url to the scheme service, using the application context rather than a
 * composition context.
 */
private fun saveSubscribeParams(tab: NewsListParams) {
    SPIInstance.schemeService.openScheme(
        ComposeBaseApplication.context,
        tab.url
    )
}

/**
 * A tab counts as a scheme link when its type string equals the SCHEME value.
 */
private fun isSchemeType(tab: NewsListParams) =
    NewsListStringType.SCHEME.value == tab.type

// Fades the tab row out towards its right edge over the width of iconSize.
private fun Modifier.withGradientOverlay() = this.graphicsLayer {
    // Offscreen compositing makes the DstIn blend act only on this layer's own pixels, so the fade
    // does not cut through to content behind the bar.
    compositingStrategy = CompositingStrategy.Offscreen
}.drawWithContent {
    drawContent()

    // Example: a 360px-wide row with a fade width of 60px gives a gradient from x=300 to x=360. If
    // the row is narrower than the fade, the start is clamped to 0.
    val widthPx = iconSize.toPx()
    val middleColor = Color.White
    val endColor = Color.Transparent
    val shader = Brush.horizontalGradient(
        colors = listOf(middleColor, endColor),
        startX = (size.width - widthPx).coerceAtLeast(0.0F),
        endX = size.width
    )

    // With DstIn, the drawn content keeps the brush's alpha. Opaque white leaves the tabs fully
    // visible left of startX, and the transparent end erases them at the right edge.
    drawRect(
        brush = shader,
        blendMode = BlendMode.DstIn
    )
}


@Composable
private fun NewsTabIndicator(
    state: PagerState,
    tabPositions: List<TabPosition>,
    currentTabContent: @Composable() (BoxScope.() -> Unit)
) {

    // pagerTabIndicatorOffset positions and sizes this box from tabPositions and the pager state,
    // so the indicator follows the pager as it scrolls.
    val tabMod =
        Modifier
            .fillMaxHeight()
            .padding(bottom = 0.5.dp)
            .pagerTabIndicatorOffset(state, tabPositions)

    // The caller's indicator is placed at the bottom center, 0.5dp above the edge so it clears the
    // divider.
    Box(tabMod, contentAlignment = Alignment.BottomCenter) {
        currentTabContent.invoke(this)
    }
}

@Composable
private fun SubscribeMoreButton(click: () -> Unit) {
    // The dark theme always shows the bundled icon. The light theme uses the configured
    // iconHeadColumn image when it is non-empty and falls back to the bundled icon otherwise.
    val isDark = LocalDarkTheme.current

    vocAsyncImage(
        data = if (isDark) {
            R.mipmap.icon_plus
        } else {
            val icon = AppConfigInstance.appConfigData?.newsTopBg?.iconHeadColumn
            if (icon.isNullOrEmpty()) {
                R.mipmap.icon_plus
            } else {
                icon
            }
        },
        contentDescription = null,
        modifier = Modifier
            .fillMaxHeight()
            .size(widthDpIntToPx(36))
            .padding(horizontal = widthDpIntToPx(12))
            .noRippleClickable(click)
    )
}

@Composable
private fun SubscribeTabComposable(tab: NewsListParams, isSelected: Boolean) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .widthIn(min = widthDpIntToPx(30)),
        contentAlignment = Alignment.Center
    ) {
        // Text is shown only when the tab has no tabImageUrl. A null title becomes an empty
        // string.
        val title = tab.title
        if (tab.tabImageUrl.isNullOrEmpty()) {
            VocText(
                text = title ?: "",
                modifier = Modifier.padding(horizontal = widthDpIntToPx(8)),
                color = getTabRowTitleColor(context, isSelected),
                fontSize = if (isSelected) textUnitSize(15) else textUnitSize(
                    13
                ),
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                fontFamily = defaultFontFamily,
                lineHeight = if (isSelected) textUnitSize(20) else textUnitSize(18)
            )
        } else {
            // When the tab is selected and has a selected image, this image's alpha drops to 0. It
            // is still measured, so the tab keeps the same width in both states.
            vocAsyncImage(
                data = tab.tabImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(min = widthDpIntToPx(30)),
                contentScale = ContentScale.FillHeight,
                alpha = if (isSelected && !tab.tabSelectedImageUrl.isNullOrEmpty()) 0f else 1f
            )

        }
        // The selected image is stacked over the base content in the centered Box and toggled by
        // alpha alone. This switches the look without changing the layout.
        if (!tab.tabSelectedImageUrl.isNullOrEmpty()) {
            vocAsyncImage(
                data = tab.tabSelectedImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = widthDpIntToPx(8))
                    .fillMaxHeight()
                    .widthIn(min = widthDpIntToPx(30)),
                contentScale = ContentScale.FillHeight,
                alpha = if (isSelected) 1f else 0f
            )
        }

    }


}

@Composable
fun getTabRowTitleColor(
    context: Context,
    isSelected: Boolean
): Color {
    // Returns the title color for a text tab. Remote config colors override the defaults only in
    // the light theme.
    val isDark = LocalDarkTheme.current
    val xhnColors = LocalSemanticColors.current
    // let is called on a possibly null value, so it may be null and every access below goes
    // through it?.
    return AppConfigInstance.appConfigData?.newsTopBg.let {
        // Dark theme defaults: a fixed red for the selected tab and the semantic unselected color
        // otherwise. Light theme defaults come from color resources.
        val default = if (isDark) {
            if (isSelected) {
                Color(0xFFE30A20)
            } else {
                xhnColors.tabTextUnselected
            }
        } else {
            if (isSelected) {
                val ta = context.getColor(
                    R.color.tabTitleSelectColor
                )
                Color(ta)
            } else {
                val ta = context.getColor(
                    R.color.tabTitleUnSelectColor
                )
                Color(ta)
            }
        }


        if (isDark) {
            default
        } else {
            // Config colors apply only when colorColumnTextNormal is non-empty. Example: if Normal
            // is set and Selected is null, unselected tabs use the config color and the selected
            // tab falls back to the default.
            if (!it?.colorColumnTextNormal.isNullOrEmpty()) {
                if (isSelected) {
                    it?.colorColumnTextSelected?.toComposeColor() ?: default
                } else {
                    it?.colorColumnTextNormal?.toComposeColor() ?: default
                }
            } else {
                default
            }

        }
    }
}
