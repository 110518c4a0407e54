/*
 * Builds a four-page media home screen: a horizontal pager that picks its page content by index,
 * with a header laid over it that holds an action bar and a tab row sharing the same PagerState.
 * Tab taps and JumpToNavigationItemPageIndexEvent bus events both move the pager through
 * scrollToPage. The current page then drives tab colour and weight, the background, the action-bar
 * flags and a VideoDarkItemSelectedEvent posted on every page change. Header opacity sits in a
 * file-level float state that the swipe offset writes and the header reads, so every instance of
 * this screen shares it.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.parseColor
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.SubscriptionBuilder
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.JumpToNavigationItemPageIndexEvent
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.composebase.utils.tablayout.xhnPagerTabIndicator
import cn.com.elrotor.mobile.common.actionbar.ActionBarComposable
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.rxbusevent.VideoDarkItemSelectedEvent
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.MediaAudioComposable
import cn.com.elrotor.mobile.xhnmedia.mediacompose.live.LiveHomeComposable
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.WitnessHomeComposable
import cn.com.elrotor.mobile.xhnmedia.videoplay.ShortVideoHomeComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Draws one tab label, using the pager's current page to choose both its colour and its weight, so
 * every label restyles as the page changes.
 */
@ExperimentalFoundationApi
@Composable
fun MediaTabComposable(
    title: String,
    pagerState: PagerState,
    index: Int,
) {
    Box(
        Modifier
            .height(20.scaledDp)
            .padding(horizontal = 11.scaledDp),
        contentAlignment = Alignment.Center,
    ) {
        // Only the tab whose index equals currentPage is bold; all the others use normal weight.
        VocText(
            title,
            color = getTextColor(pagerState, index),
            fontSize = 14.scaledSp,
            fontWeight = if (pagerState.currentPage == index) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            },
            fontFamily = appFontFamily
        )
    }
}

/**
 * Centres a fixed-width tab row inside the given modifier, with one tab per entry of pages, in
 * list order.
 */
@ExperimentalFoundationApi
@Composable
fun MediaTabRowComposable(
    modifier: Modifier,
    pagerState: PagerState,
    pages: List<String>,
) {
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The row's selection follows pagerState.currentPage, so a swipe moves the selected tab
        // and the indicator without any click.
        XhnTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .width(225.scaledDp),
            backgroundColor = Color.Unspecified,
            edgePadding = 2.scaledDp,
            indicator = {
                Box(
                    xhnPagerTabIndicator(
                        Modifier
                            .height(20.scaledDp)
                            .padding(bottom = 1.scaledDp),
                        pagerState,
                        it,
                    ),
                    contentAlignment = if (ComposeBaseApplication.isRtl) {
                        // Under a right-to-left layout the indicator image sticks to the end edge
                        // instead of the start edge.
                        Alignment.CenterEnd
                    }else{
                        Alignment.CenterStart
                    }
                ) {
                    // The indicator is a 4-unit-high image, inset 12 at the start and 18 at the
                    // end, inside a box that xhnPagerTabIndicator sizes from the tab positions
                    // passed in as it.
                    vocAsyncImage(
                        model = R.mipmap.ic_title_23815,
                        modifier = Modifier
                            .padding(start = 12.scaledDp, end = 18.scaledDp)
                            .fillMaxWidth()
                            .height(4.scaledDp),
                        contentScale = ContentScale.Fit,
                    )
                }
            },
            divider = {},
        ) {
            // The lambda is remembered with coroutineScope, pagerState and index as keys, so a
            // recomposition hands each tab the same onClick instead of a new one.
            pages.forEachIndexed { index, s ->
                val onClick: () -> Unit = remember(coroutineScope, pagerState, index) {
                    {
                        coroutineScope.launch {
                            // scrollToPage is a suspend call, so it has to run in a launched
                            // coroutine; it jumps straight to the page with no animation.
                            pagerState.scrollToPage(index)
                        }
                    }
                }
                XhnTab(
                    selected = pagerState.currentPage == index,
                    onClick = onClick,
                    content = {
                        MediaTabComposable(s, pagerState, index);
                    }
                )
            }
        }
    }
}

/**
 * Header height in scaled dp units; it is a plain Int, not Compose state.
 */
@JvmField
internal var homeTabHeight = 47
/**
 * Shared by every MediaHomeComposable, since it is top level; it starts fully opaque, and the
 * pager's swipe offset lowers it.
 */
private val headerAlpha = mutableFloatStateOf(1f)

/**
 * Feeds the pager's pageCount lambda, so the page count always equals the number of tab titles.
 */
private fun countPages(list: List<String>) = list.size

/**
 * True only if the screen is selected, the lifecycle's last event is ON_RESUME and page 1 is
 * current; page 1 receives this flag.
 */
private fun isAudioPageActive(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    pagerState: PagerState
) = isSelected.value && splashActivityLifecycle.value == Lifecycle.Event.ON_RESUME && pagerState.currentPage == 1

/**
 * The same test as the audio check, but for page 0, the page that receives this flag.
 */
private fun isVideoPageActive(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    pagerState: PagerState
) = isSelected.value && splashActivityLifecycle.value == Lifecycle.Event.ON_RESUME && pagerState.currentPage == 0

/**
 * isSelected enables swiping and gates the active flags of pages 0 and 1; splashActivityLifecycle
 * adds the ON_RESUME condition to those flags.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MediaHomeComposable(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
) {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val tabList = listOf("视频","音频","直播","目击者")

    // With four titles the pager has pages 0 to 3 and opens on page 0.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { countPages(tabList) })
    val coroutineScope = rememberCoroutineScope()

    NoRippleTheme {
        // Only dark theme on a page other than 0 gets the page background; page 0 and light theme
        // leave the background unset.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    when {
                        // 暗模式下非首页使用背景色
                        isDark && pagerState.currentPage != 0 -> colors.pageBackground
                        // 其他情况使用未指定颜色
                        else -> Color.Unspecified
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Setting userScrollEnabled to false blocks swipes only; taps and bus events can still
            // move the pager through scrollToPage.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = isSelected.value,
            ) {
                // Only indexes 0 to 3 show content, and that matches the four-entry tab list.
                when (it) {
                    0 -> ShortVideoHomeComposable(
                        isVideoPageActive(isSelected, splashActivityLifecycle, pagerState)
                    )

                    1 -> MediaAudioComposable(
                        isAudioPageActive(isSelected, splashActivityLifecycle, pagerState)
                    )

                    2 -> LiveHomeComposable()
                    3 -> WitnessHomeComposable()
                }
            }

            // Declared after the pager, so the header is drawn above it, pushed down by the system
            // bars' top inset.
            Box(
                Modifier
                    .padding(top = getSystemBarsPadding())
                    .fillMaxWidth()
                    .height(homeTabHeight.scaledDp)
                    .alpha(getHeaderAlpha()),
                contentAlignment = Alignment.Center
            ) {
                // A fresh ActionBarParams is built on every recomposition from the current page
                // and theme.
                ActionBarComposable(ActionBarParams().apply {
                    this.style = R.array.action_bar_config_for_shiting
                    this.showTitle = false
                    // The shadow shows in light theme or on page 0; it is hidden only in dark
                    // theme on pages 1 to 3.
                    this.showShadow = isDark.not() || pagerState.currentPage == 0
                    this.showBackButton = false
                    // Set to true on page 0 or whenever the dark theme is on.
                    this.loading.value =
                        pagerState.currentPage == 0 || isDark
                })

                MediaTabRowComposable(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.scaledDp),
                    pagerState = pagerState,
                    pages = tabList
                )
            }
        }
    }

    // Keyed on currentPage, so the effect runs again and posts once for each page change, carrying
    // true only for page 0.
    LaunchedEffect(pagerState.currentPage) {
        RxBus.getInstance().post(VideoDarkItemSelectedEvent(pagerState.currentPage == 0))
    }
    // Opacity falls as the swipe moves away from a page: an offset of 0.3 or -0.3 gives 0.7. With
    // the fraction held between -0.5 and 0.5, opacity stays between 0.5 and 1.
    LaunchedEffect(pagerState.currentPageOffsetFraction) {
        setHeaderAlpha(1 - abs(pagerState.currentPageOffsetFraction))
    }

    ObserveRxBusEvents {
        subscribePageIndexEvents(coroutineScope, tabList, pagerState, this)
    }
}

// 订阅页面跳转事件
private fun subscribePageIndexEvents(
    scope: CoroutineScope,
    pageList: List<String>,
    pagerState: PagerState,
    builder: SubscriptionBuilder
) {
    // Registers a handler keyed by the event class, replacing any handler this builder held for
    // that class; the cast relies on the key to route only that event type here.
    builder.handlers[JumpToNavigationItemPageIndexEvent::class.java] = { event ->
        scope.launch {
            // Launched on the screen's scope, because the jump suspends while it scrolls.
            jumpToNavigationItemPage(event as JumpToNavigationItemPageIndexEvent, pageList, pagerState)
        }
    }
}

// 跳转到事件指定的页面
private suspend fun jumpToNavigationItemPage(
    jumpEvent: JumpToNavigationItemPageIndexEvent,
    pageList: List<String>,
    pagerState: PagerState
) {
    // Events with any other route are ignored.
    if (jumpEvent.route == "3") {
        val pageItemCount = pageList.size
        val pageIndex = jumpEvent.pageIndex
        // An index outside the list is dropped instead of passed to the pager: with four tabs, 0
        // to 3 scroll, while -1 or 4 do nothing.
        if (pageIndex in 0 until pageItemCount) {
            pagerState.scrollToPage(pageIndex)
        }
    }
}

// 获取/设置器
internal fun getHomeTabHeight() = homeTabHeight
/**
 * Reads snapshot state, so a composable that calls this during composition recomposes when the
 * alpha changes.
 */
private fun getHeaderAlpha() = headerAlpha.floatValue
private fun setHomeTabHeight(height: Int) {
    homeTabHeight = height
}

/**
 * Writes the shared state, so the header of every instance picks up the new opacity.
 */
private fun setHeaderAlpha(alpha: Float) {
    headerAlpha.floatValue = alpha
}

/**
 * The top inset of the system bars as a Dp, which places the header just below the status area.
 */
@Composable
fun getSystemBarsPadding() = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()

@Composable
fun getTextColor(pagerState: PagerState, index: Int): Color {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current

    return when {
        pagerState.currentPage == 0 -> Color.White
        isDark -> if (index == pagerState.currentPage) colors.textPrimary else colors.textSecondary
        else -> if (index == pagerState.currentPage) parseColor("#191F24") else parseColor("#505154")
    }
}
