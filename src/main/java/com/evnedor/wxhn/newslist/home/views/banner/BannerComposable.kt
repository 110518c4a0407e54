/*
 * Renders a looping horizontal banner of News_ad items on a pager whose page count is the real
 * item count times LOOP_BASE_PAGE_COUNT, so swiping or auto-advancing seems endless, and maps each
 * virtual page back to a real item with wrapIndex. BannerComposableContent builds the pager state
 * so it starts mid-range and picks a BannerLayoutConfig from the view model's banner style. It
 * also derives the settled real item and its inline video runtime, then composes the viewport and,
 * for more than one item, the auto-scroll and recenter controllers. All of them share one
 * PagerState: the auto-scroll effects advance it by one page, and the recenter effect jumps it
 * back to the middle with the same real item when it nears either end.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.annotation.OptIn
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.offsetForPage
import cn.com.elrotor.composebase.dimen.adaptedDp
import cn.com.elrotor.composebase.dimen.adaptedSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.theme.LocalIsDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.VideoAutoPlayPolicy
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPosterVisible
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.compose_video.isListVideoAutoPlayEnabled
import kotlinx.coroutines.delay
import kotlin.math.absoluteValue

/**
 * Multiplier from real item count to the pager's virtual page count when there is more than one
 * item; 3 items give 3000 pages.
 */
const val LOOP_BASE_PAGE_COUNT = 1000

/**
 * Length in milliseconds of every automatic one-page advance, which runs with linear easing.
 */
const val SCROLL_ANIMATION_DURATION_MS = 500

/**
 * Recentering starts when the settled page is within realPageCount times this many pages of either
 * end, a tenth of the virtual range; 3 items give a 300-page margin in 3000 pages.
 */
const val RECENTER_THRESHOLD_FACTOR = 100

/**
 * Lays out one banner: outer padding, then a box with the configured aspect ratio and optional
 * clip holding the shared video layer, the pager and the overlays, then an optional divider.
 */
@Composable
private fun BannerViewport(
    vm: BannerViewModel,
    realPageCount: Int,
    state: PagerState,
    currentNewsAd: News_ad,
    videoRuntime: BannerInlineVideoRuntime,
    layoutConfig: BannerLayoutConfig,
) {
    val semanticColors = LocalXhnSemanticColors.current
    val isDarkTheme = LocalIsDarkTheme.current
    // The video counts as active only when the pager is at rest and the current item's non-empty
    // miniUrl equals the URL the runtime is playing; a swipe in progress turns it off at once.
    val isCurrentVideoActive = !state.isScrollInProgress &&
        !currentNewsAd.miniUrl.isNullOrEmpty() &&
        currentNewsAd.miniUrl == videoRuntime.playingUrl
    // The key joins the video and image URLs so poster state is tracked per item; the result
    // reaches the pager as allowAutoPlay and feeds the settled page's showImage flag.
    val isPosterVisible = rememberVideoPosterVisible(
        "${currentNewsAd.miniUrl}_${currentNewsAd.ImgUrl}",
        isCurrentVideoActive,
        videoRuntime.hasRenderedFirstFrame,
        0L,
    )
    Column(
        modifier = Modifier
            .padding(layoutConfig.bannerWrapperPadding)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box children draw in order, so the video layer sits beneath the pages and the overlays
        // sit above both.
        Box(
            modifier = Modifier
                .padding(layoutConfig.viewPagerPadding)
                .fillMaxWidth()
                .then(
                    layoutConfig.clipShape?.let {
                        Modifier.clip(it)
                    } ?: Modifier
                )
                .aspectRatio(layoutConfig.aspectRatio)
        ) {
            BannerSharedInlineVideoLayer(
                videoRuntime,
                isCurrentVideoActive,
                layoutConfig.scale,
                Modifier.fillMaxSize(),
            )
            BannerPagerContent(
                data = vm.data,
                realPageCount = realPageCount,
                state = state,
                allowAutoPlay = isPosterVisible,
                layoutConfig = layoutConfig,
            )
            BannerOverlayContent(
                scope = this,
                vm = vm,
                realPageCount = realPageCount,
                state = state,
                layoutConfig = layoutConfig,
            )
        }
        if (layoutConfig.showBottomDivider) {
            // Only the light theme uses the fixed grey; the dark theme takes the semantic divider
            // colour.
            val dividerColor = if (isDarkTheme) {
                semanticColors.divider
            } else {
                Color(0xFFEEEEEE)
            }
            Spacer(
                modifier = Modifier
                    .padding(top = 9.adaptedDp)
                    .padding(horizontal = 13.adaptedDp)
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(dividerColor)
            )
        }
    }
}

/**
 * Places the indicator, the optional more button and the optional ad label in the viewport box;
 * the BoxScope is passed in so align() is available here.
 */
@Composable
private fun BannerOverlayContent(
    scope: BoxScope,
    vm: BannerViewModel,
    realPageCount: Int,
    state: PagerState,
    layoutConfig: BannerLayoutConfig,
) {
    with(scope) {
        BannerIndicatorSection(
            indicatorStyle = layoutConfig.indicatorStyle,
            realPageCount = realPageCount,
            state = state,
            modifier = Modifier.align(layoutConfig.indicatorAlignment)
        )

        // The more button shows only for data type "1" with a non-empty lastTitle, and that
        // lastTitle is also the link it opens.
        if (vm.dataType == "1" && !vm.lastTitle.isNullOrEmpty()) {
            BannerMoreButton(vm.lastTitle!!, Modifier.align(Alignment.TopEnd))
        }

        if (layoutConfig.showAdCenterLabel) {
            BannerAdLabel(modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * Crossfade keeps one extra page composed beyond the viewport so the neighbour it fades to already
 * exists; swiping is off for a single item.
 */
@Composable
private fun BannerPagerContent(
    data: List<News_ad>,
    realPageCount: Int,
    state: PagerState,
    allowAutoPlay: Boolean,
    layoutConfig: BannerLayoutConfig,
) {
    HorizontalPager(
        state = state,
        modifier = Modifier.fillMaxSize(),
        beyondViewportPageCount = if (layoutConfig.pageTransition == BannerPageTransition.CROSSFADE) 1 else 0,
        userScrollEnabled = realPageCount > 1
    ) { page ->
        val newsAd = data[page.wrapIndex(realPageCount)]
        // Every page except the settled one always gets true; the settled page follows the poster
        // flag.
        val enableVideo = allowAutoPlay || page != state.settledPage
        when (layoutConfig.pageTransition) {
            BannerPageTransition.CROSSFADE -> {
                BannerPageItemCrossfade(
                    modifier = Modifier.fillMaxSize(),
                    newsAd = newsAd,
                    data = data,
                    state = state,
                    page = page,
                    showTitle = layoutConfig.showTitle,
                    enableVideo = enableVideo,
                    scale = layoutConfig.scale,
                )
            }

            BannerPageTransition.NORMAL -> {
                BannerPageItemNormal(
                    modifier = Modifier.fillMaxSize(),
                    newsAd = newsAd,
                    showTitle = layoutConfig.showTitle,
                    enableVideo = enableVideo,
                    scale = layoutConfig.scale,
                )
            }
        }
    }
}

/**
 * Keeps the settled page away from both ends of the virtual range. The effect restarts when the
 * settled page, scroll state or item count changes, and does nothing while scrolling or for one
 * item. Example: 3 items, 3000 pages, threshold 300; settled page 250 wraps to real index 1 and
 * jumps without animation to 1500 + 1 = 1501. The real index is kept, so the derived current item
 * does not change.
 */
@Composable
private fun BannerPagerRecenterController(
    realPageCount: Int,
    state: PagerState,
) {
    LaunchedEffect(realPageCount, state.settledPage, state.isScrollInProgress) {
        if (state.isScrollInProgress || realPageCount <= 1) {
            return@LaunchedEffect
        }
        val threshold = realPageCount * RECENTER_THRESHOLD_FACTOR
        if (state.settledPage < threshold || state.settledPage > state.pageCount - threshold) {
            val recenteredPage = getInitialPageIndex(realPageCount) + state.settledPage.wrapIndex(
                realPageCount
            )
            state.scrollToPage(recenteredPage)
        }
    }
}

/**
 * Drives timed advancing through two effects. A change in any key cancels a pending delay and
 * restarts the effect. Because settledPage is a key, each finished advance starts a fresh wait,
 * and that is what keeps the banner cycling. The caller feeds allowAutoPlay from the pager's drag
 * state, so a drag blocks both paths.
 */
@Composable
private fun BannerAutoScrollController(
    vm: BannerViewModel,
    realPageCount: Int,
    state: PagerState,
    currentNewsAd: News_ad,
    videoRuntime: BannerInlineVideoRuntime,
    allowAutoPlay: Boolean,
) {
    // lbo_time is turned into milliseconds by the multiplication; the fallback 4 gives 4000 ms.
    val intervalMs = (AppConfigInstance.appConfigData?.lbo_time ?: 4) * 1000L
    val autoPlayDisabled = VideoAutoPlayPolicy.isAutoPlayDisabled()
    val listVideoAutoPlay = isListVideoAutoPlayEnabled()
    // This value is captured per composition, and a change in vm.isVisible restarts both effects,
    // so a running effect always sees the value it was launched with.
    val isVisible = vm.isVisible.value

    LaunchedEffect(
        vm.isListScrollInProgress.value,
        vm.isVisible.value,
        allowAutoPlay,
        state.settledPage,
        vm.composableStatus.value,
        currentNewsAd.miniUrl,
        videoRuntime.currentPlaybackState,
        videoRuntime.playbackEnded,
        autoPlayDisabled,
        listVideoAutoPlay,
    ) {
        // Checked before and again after the delay, because the pager can start scrolling during
        // the wait and its scroll flag is not a key.
        fun canAutoScroll(): Boolean {
            if (vm.composableStatus.value == ComposableStatus.ON_RESUMED && isVisible && !allowAutoPlay &&
                !state.isScrollInProgress
            ) {
                // Hold the banner while the current inline video is still playing.
                if (!autoPlayDisabled && listVideoAutoPlay) {
                    // With video autoplay on, an item that has a miniUrl blocks the timer until
                    // its playback has ended or is paused; the second effect handles advancing
                    // once playback completes or fails.
                    if (!currentNewsAd.miniUrl.isNullOrEmpty() && !videoRuntime.playbackEnded &&
                        videoRuntime.currentPlaybackState != PlaybackState.PAUSED
                    ) {
                        return false
                    }
                }
                // Only a list that is scrolling blocks here; any other ListScrollStatus lets the
                // timer advance.
                if (vm.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
                    return true
                }
            }
            return false
        }

        if (!canAutoScroll()) {
            return@LaunchedEffect
        }
        // Example: lbo_time 4 waits 4000 ms before the recheck.
        delay(intervalMs)
        if (canAutoScroll()) {
            scrollToNextPage(state, realPageCount)
        }
    }

    // The video-driven advance exists only when the policy does not disable autoplay;
    // playSessionId as a key restarts it for each new playback session.
    if (!autoPlayDisabled) {
        LaunchedEffect(
            videoRuntime.currentPlaybackState,
            videoRuntime.playSessionId,
            vm.composableStatus.value,
            vm.isVisible.value,
            vm.isListScrollInProgress.value,
            allowAutoPlay,
            state.settledPage,
        ) {
            // Move on once the inline video has completed or failed.
            fun canScrollAfterVideo(): Boolean {
                return vm.composableStatus.value == ComposableStatus.ON_RESUMED && isVisible && !allowAutoPlay &&
                    !state.isScrollInProgress && videoRuntime.hasSourceUrl &&
                    vm.isListScrollInProgress.value != ListScrollStatus.SCROLLING &&
                    (videoRuntime.currentPlaybackState == PlaybackState.COMPLETED ||
                        videoRuntime.currentPlaybackState == PlaybackState.ERROR)
            }

            if (!canScrollAfterVideo()) {
                return@LaunchedEffect
            }
            // A completed video advances at once, while a failed one first waits a full interval,
            // so that item still stays on screen for one normal interval.
            if (videoRuntime.currentPlaybackState == PlaybackState.ERROR) {
                delay(intervalMs)
            }
            if (canScrollAfterVideo()) {
                scrollToNextPage(state, realPageCount)
            }
        }
    }
}

/**
 * Alpha falls linearly with the absolute page offset, clamped to 0..1, and translationX shifts the
 * page by that fraction of its width. Example: offset 0.25 gives alpha 0.75 and, on a 400 px wide
 * page, a 100 px shift. The current page gets z-index 1, every other page 0.
 */
@OptIn(UnstableApi::class)
@Composable
private fun BannerPageItemCrossfade(
    modifier: Modifier,
    newsAd: News_ad,
    data: List<News_ad>,
    state: PagerState,
    page: Int,
    showTitle: Boolean,
    enableVideo: Boolean,
    scale: ContentScale,
) {
    Box(
        modifier = modifier
            .zIndex(if (page == state.currentPage) 1f else 0f)
            .graphicsLayer {
                val pageOffsetFraction = state.offsetForPage(page)
                alpha = 1f - pageOffsetFraction.absoluteValue.coerceIn(0f, 1f)
                translationX = size.width * pageOffsetFraction
            }
    ) {
        BannerItem(
            modifier = Modifier.fillMaxSize(),
            data = newsAd,
            showImage = enableVideo,
            showTitle = showTitle,
            scale = scale,
            onClick = { data[state.currentPage.wrapIndex(data.size)] },
        )
    }
}

/**
 * The same item with no transition effect beyond the pager's own slide.
 */
@OptIn(UnstableApi::class)
@Composable
private fun BannerPageItemNormal(
    modifier: Modifier,
    newsAd: News_ad,
    showTitle: Boolean,
    enableVideo: Boolean,
    scale: ContentScale,
) {
    Box(
        modifier = modifier,
    ) {
        BannerItem(
            modifier = Modifier.fillMaxSize(),
            data = newsAd,
            showImage = enableVideo,
            showTitle = showTitle,
            scale = scale,
        )
    }
}

/**
 * Advances one page with a 500 ms linear animation. On the last virtual page it first jumps,
 * without animation, to the centred page with the same real index and animates from there.
 * Example: 3 items, 3000 pages, current page 2999 wraps to 2, jumps to 1502, then animates to
 * 1503. With one item or none it does nothing.
 */
private suspend fun scrollToNextPage(
    state: PagerState,
    realPageCount: Int,
) {
    if (realPageCount <= 1) {
        return
    }

    val nextPage = state.currentPage + 1
    if (nextPage < state.pageCount) {
        state.animateScrollToPage(
            page = nextPage,
            animationSpec = tween(
                durationMillis = SCROLL_ANIMATION_DURATION_MS,
                easing = LinearEasing
            )
        )
    } else {
        val recenteredPage = getInitialPageIndex(realPageCount) + state.currentPage.wrapIndex(
            realPageCount
        )
        state.scrollToPage(recenteredPage)
        state.animateScrollToPage(
            page = recenteredPage + 1,
            animationSpec = tween(
                durationMillis = SCROLL_ANIMATION_DURATION_MS,
                easing = LinearEasing
            )
        )
    }
}

/**
 * Maps the style to one indicator composable. Each gets realPageCount, so it counts real items
 * rather than virtual pages, and only the linear style fills the width.
 */
@kotlin.OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BannerIndicatorSection(
    indicatorStyle: BannerIndicatorStyle,
    realPageCount: Int,
    state: PagerState,
    modifier: Modifier,
) {
    when (indicatorStyle) {
        BannerIndicatorStyle.RING_PROGRESS -> BannerRingProgressIndicator(
            pagerState = state,
            pageCount = realPageCount,
            modifier = modifier
                .padding(horizontal = 9.adaptedDp)
                .height(16.adaptedDp),
            dotSize = 6.adaptedDp,
            ringSize = 6.adaptedDp,
            spacing = 3.adaptedDp,
            strokeWidth = 1.5.adaptedDp,
        )
        BannerIndicatorStyle.LINEAR_PROGRESS -> BannerProgressIndicator(
            pagerState = state,
            pageCount = realPageCount,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 10.adaptedDp)
                .height(16.adaptedDp),
            width = 0.6.adaptedDp,
            height = 6.adaptedDp,
            showProgress = true
        )
        BannerIndicatorStyle.RED_DOT -> BannerIndicator(
            pagerState = state,
            pageCount = realPageCount,
            modifier = modifier
                .padding(horizontal = 10.adaptedDp)
                .height(16.adaptedDp),
            width = 4.adaptedDp,
            isGradient = true
        )
        BannerIndicatorStyle.DEFAULT_DOT -> BannerIndicator(
            pagerState = state,
            pageCount = realPageCount,
            modifier = modifier
                .padding(horizontal = 10.adaptedDp)
                .height(16.adaptedDp),
            width = 4.adaptedDp,
            isGradient = false
        )
    }
}

/**
 * A fixed 31 by 15 tab with only its left corners rounded and a translucent black background;
 * tapping it opens link through the router service with the application context.
 */
@Composable
private fun BannerMoreButton(
    link: String,
    modifier: Modifier,
) {
    Row(
        modifier = modifier
            .padding(top = 10.adaptedDp)
            .height(15.adaptedDp)
            .width(31.adaptedDp)
            .clip(RoundedCornerShape(topStart = 1.adaptedDp, bottomStart = 1.adaptedDp))
            .background(Color(0x33000000))
            .clickable {
                SPIInstance.routerService.openLink(ComposeBaseApplication.context, link)
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        VocText(
            text = "更多",
            color = Color(0xCCFFFFFF),
            fontSize = 9.adaptedSp,
        )
        VocAsyncImage(
            resId = R.mipmap.ic_banner_more,
            modifier = Modifier
                .padding(start = 1.adaptedDp)
                .height(6.adaptedDp)
                .width(4.adaptedDp)
        )
    }
}

@Composable
private fun BannerAdLabel(
    modifier: Modifier,
) {
    // The first padding keeps the label 9 away from the box edge outside its background, and the
    // second pads the text inside the rounded background; swapping them would change which area
    // gets filled.
    VocText(
        text = "广告",
        modifier = modifier
            .padding(9.adaptedDp)
            .clip(RoundedCornerShape(2.adaptedDp))
            .background(Color(0x80000000))
            .padding(horizontal = 8.adaptedDp, vertical = 2.adaptedDp),
        color = Color.White,
        fontSize = 11.adaptedSp
    )
}

/**
 * More than one item is multiplied by LOOP_BASE_PAGE_COUNT, so 5 gives 5000. Counts of 0 and 1
 * stay as they are, so a single banner does not loop, and negative counts become 0.
 */
private fun scalePageCount(realPageCount: Int): Int {
    return when {
        realPageCount > 1 -> realPageCount * LOOP_BASE_PAGE_COUNT
        realPageCount < 0 -> 0
        else -> realPageCount
    }
}

/**
 * Takes the middle of the virtual range and rounds it down to a multiple of realPageCount, so it
 * maps to real item 0. Example: 3 items, 3000 pages, centre 1500, 1500 % 3 = 0, result 1500.
 * Non-positive counts give 0.
 */
private fun getInitialPageIndex(realPageCount: Int): Int {
    if (realPageCount <= 0) {
        return 0
    }
    val pageCount = scalePageCount(realPageCount)
    val centerIndex = pageCount / 2
    return centerIndex - centerIndex % realPageCount
}

/**
 * A modulo that stays non-negative, because the added realPageCount lifts negative remainders: -1
 * with 3 gives ((-1) + 3) % 3 = 2. Non-positive counts return 0 instead of dividing by zero.
 */
private fun Int.wrapIndex(realPageCount: Int): Int {
    if (realPageCount <= 0) {
        return 0
    }
    return ((this % realPageCount) + realPageCount) % realPageCount
}

/**
 * A null type borrows NORMAL_16_9's aspect ratio and takes the else branch. Each branch sets only
 * the fields it names and the rest keep BannerLayoutConfig's defaults; DETAIL_AD, for instance,
 * sets no wrapper or pager padding.
 */
private fun buildBannerLayoutConfig(
    uiType: BannerUiType?,
): BannerLayoutConfig {
    val aspectRatio = (uiType ?: BannerUiType.NORMAL_16_9).aspectRatio
    val horizontalPadding = PaddingValues(start = 13.adaptedDp, end = 13.adaptedDp)
    val layoutConfig = when (uiType) {
        BannerUiType.CARD_16_9 -> BannerLayoutConfig(
            aspectRatio = aspectRatio,
            bannerWrapperPadding = PaddingValues(top = 9.adaptedDp),
            viewPagerPadding = horizontalPadding,
            pageTransition = BannerPageTransition.CROSSFADE,
            indicatorStyle = BannerIndicatorStyle.LINEAR_PROGRESS,
        )

        BannerUiType.HORIZONTAL_BANNER -> BannerLayoutConfig(
            aspectRatio = aspectRatio,
            scale = ContentScale.FillBounds,
            bannerWrapperPadding = PaddingValues(top = 9.adaptedDp),
            viewPagerPadding = horizontalPadding,
            clipShape = RoundedCornerShape(3.adaptedDp),
            indicatorStyle = BannerIndicatorStyle.RED_DOT,
            indicatorAlignment = Alignment.BottomCenter,
            showTitle = false,
            showBottomDivider = true,
        )

        BannerUiType.CARD_192_1 -> BannerLayoutConfig(
            aspectRatio = aspectRatio,
            bannerWrapperPadding = PaddingValues(top = 9.adaptedDp),
            viewPagerPadding = horizontalPadding,
            clipShape = RoundedCornerShape(5.adaptedDp),
            pageTransition = BannerPageTransition.CROSSFADE,
            indicatorStyle = BannerIndicatorStyle.RING_PROGRESS,
        )

        BannerUiType.DETAIL_AD -> BannerLayoutConfig(
            aspectRatio = aspectRatio,
            scale = ContentScale.FillBounds,
            indicatorStyle = BannerIndicatorStyle.RED_DOT,
            indicatorAlignment = Alignment.BottomCenter,
            showAdCenterLabel = true,
        )

        else -> BannerLayoutConfig(aspectRatio = aspectRatio)
    }
    return layoutConfig
}

@Composable
fun BannerComposableContent(item: BannerViewModel) {
    // Nothing is drawn for an empty list, and this return also guards item.data[currentRealPage]
    // below.
    if (item.data.isEmpty()) return

    val realPageCount = item.data.size

    // initialPage applies when the state is first created; the pager reads the pageCount lambda
    // for the virtual count.
    val state = androidx.compose.foundation.pager.rememberPagerState(
        initialPage = getInitialPageIndex(realPageCount),
        pageCount = { scalePageCount(realPageCount) }
    )
    // True while the user drags the pager; it reaches the auto-scroll controller as allowAutoPlay.
    val isDragged by state.interactionSource.collectIsDraggedAsState()

    // The mapping from style to type to layout is remembered per key, so the config is rebuilt
    // only when bannerStyle changes.
    val uiType = remember(item.bannerStyle) { BannerUiType.from(item.bannerStyle) }
    val layoutConfig = remember(uiType) { buildBannerLayoutConfig(uiType) }
    // derivedStateOf makes readers recompose only when the wrapped index changes. A recentering
    // jump keeps the index, so the current item and the video runtime's arguments stay the same.
    val currentRealPage by remember(state, realPageCount) {
        derivedStateOf { state.settledPage.wrapIndex(realPageCount) }
    }
    val currentNewsAd = item.data[currentRealPage]
    val videoRuntime = rememberBannerInlineVideoRuntime(item, currentRealPage, currentNewsAd)

    BannerViewport(
        vm = item,
        realPageCount = realPageCount,
        state = state,
        currentNewsAd = currentNewsAd,
        videoRuntime = videoRuntime,
        layoutConfig = layoutConfig,
    )

    // One item needs neither auto-scroll nor recentering, since its pager has only one page.
    if (realPageCount <= 1) {
        return
    }

    // Auto-scroll runs only while bannerAutoScrollState is non-negative.
    if (AppConfigInstance.bannerAutoScrollState.value >= 0) {
        BannerAutoScrollController(
            vm = item,
            realPageCount = realPageCount,
            state = state,
            currentNewsAd = currentNewsAd,
            videoRuntime = videoRuntime,
            allowAutoPlay = isDragged,
        )
    }

    BannerPagerRecenterController(
        realPageCount = realPageCount,
        state = state,
    )
}
