/*
 * Supports a vertical short-video pager built on Compose's VerticalPager. The scaffold draws each
 * item as a page and adds a settled effect, which reports the settled page and may ask for more
 * items near the end of the list. The pause effect watches swipes on the same PagerState. It
 * pauses playback when a swipe starts while the video is playing or buffering. It resumes only if
 * the pager settles back on the page it left, using three remembered values shared by its two
 * effects.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

// Joins the distinct, non-blank ids of the last windowSize pages before count.
internal fun joinPageIds(
    count: Int,
    windowSize: Int = 2,
    idProvider: (Int) -> String?,
): String {
    if (count <= 0 || windowSize <= 0) return ""
    // A LinkedHashSet drops repeated ids while keeping the first-seen order, so ids "a", "a" give
    // "a".
    return LinkedHashSet<String>(windowSize).apply {
        // For count=5 and windowSize=2 this reads indices 3 and 4; for count=1 the start is
        // clamped to 0, so only index 0 is read.
        for (index in (count - windowSize).coerceAtLeast(0) until count) {
            idProvider(index)?.takeIf { it.isNotBlank() }?.let(::add)
        }
    }.joinToString(",")
}

@Composable
internal fun rememberVerticalShortVideoPagerState(
    pageCount: Int,
    initialPage: Int = 0,
): PagerState {
    // maxOf keeps the upper bound at 0 when pageCount is 0, so coerceIn never gets an empty range.
    val clampedInitialPage = initialPage.coerceIn(
        minimumValue = 0,
        maximumValue = maxOf(0, pageCount - 1),
    )
    return rememberPagerState(
        initialPage = clampedInitialPage,
        pageCount = { pageCount },
    )
}

internal fun isPlayingOrBuffering(playbackState: PlaybackState?): Boolean =
    playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.BUFFERING

@Composable
internal fun <T> VerticalShortVideoPagerScaffold(
    items: List<T>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    userScrollEnabled: Boolean = items.size > 1,
    preloadPageCount: Int = 1,
    nearTailThreshold: Int = 0,
    onPageSettled: ((Int) -> Unit)? = null,
    onNearTail: (() -> Unit)? = null,
    pageContent: @Composable (index: Int, item: T) -> Unit,
) {
    // A negative preload count is raised to 0. Indices past the end of items render nothing
    // instead of throwing.
    VerticalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = preloadPageCount.coerceAtLeast(0),
        userScrollEnabled = userScrollEnabled,
    ) { index ->
        val item = items.getOrNull(index) ?: return@VerticalPager
        pageContent(index, item)
    }

    VerticalShortVideoPagerSettledEffect(
        pagerState = pagerState,
        itemCount = items.size,
        nearTailThreshold = nearTailThreshold,
        onPageSettled = onPageSettled,
        onNearTail = onNearTail,
    )
}

@Composable
internal fun VerticalShortVideoPagerSettledEffect(
    pagerState: PagerState,
    itemCount: Int,
    nearTailThreshold: Int = 0,
    onPageSettled: ((Int) -> Unit)? = null,
    onNearTail: (() -> Unit)? = null,
) {
    // Keying on itemCount as well as settledPage reruns the check when the list grows or shrinks
    // while the page stays put.
    LaunchedEffect(pagerState.settledPage, itemCount) {
        if (itemCount <= 0) return@LaunchedEffect
        // The clamp keeps the reported page inside the list after items shrink below the settled
        // page.
        val page = pagerState.settledPage.coerceIn(0, itemCount - 1)
        onPageSettled?.invoke(page)
        // With itemCount=10 and nearTailThreshold=2, the start is 7, so settling on pages 7, 8 or
        // 9 calls onNearTail.
        val nearTailStart = (itemCount - 1 - nearTailThreshold).coerceAtLeast(0)
        if (onNearTail != null && page >= nearTailStart) {
            onNearTail.invoke()
        }
    }
}

@Composable
internal fun VerticalShortVideoPageSwitchPauseEffect(
    pagerState: PagerState,
    playbackState: PlaybackState?,
    onPauseForLeaving: (() -> Unit)? = null,
    onResumeAfterSettled: (() -> Unit)? = null,
) {
    // rememberUpdatedState lets the effects read the newest values without restarting on every
    // change.
    val currentPlaybackState by rememberUpdatedState(playbackState)
    val pauseForLeaving by rememberUpdatedState(onPauseForLeaving)
    val resumeAfterSettled by rememberUpdatedState(onResumeAfterSettled)
    var pendingSettledPage by remember { mutableStateOf<Int?>(null) }
    var switchSourcePage by remember { mutableStateOf<Int?>(null) }
    var pausedByCoordinator by remember { mutableStateOf(false) }

    // The effect runs whenever currentPage moves during or after a swipe.
    LaunchedEffect(pagerState.currentPage) {
        val currentPage = pagerState.currentPage
        val settledPage = pagerState.settledPage
        // When currentPage equals settledPage, the swipe has ended. If it ended on the remembered
        // page, the shared state is cleared, and the video resumes only if this code paused it.
        if (currentPage == settledPage) {
            val pendingPage = pendingSettledPage
            if (pendingPage != null && settledPage == pendingPage) {
                val shouldResume = pausedByCoordinator
                pendingSettledPage = null
                switchSourcePage = null
                pausedByCoordinator = false
                if (shouldResume) {
                    resumeAfterSettled?.invoke()
                }
            }
            return@LaunchedEffect
        }

        // This skips a repeat of the swipe already recorded, so pause is not called twice.
        if (pendingSettledPage == settledPage && switchSourcePage == currentPage) {
            return@LaunchedEffect
        }

        pendingSettledPage = settledPage
        switchSourcePage = currentPage
        // Playback is paused only when it was playing or buffering, and that outcome is stored for
        // the later resume.
        pausedByCoordinator = isPlayingOrBuffering(currentPlaybackState)
        if (pausedByCoordinator) {
            pauseForLeaving?.invoke()
        }
    }

    LaunchedEffect(pagerState.settledPage) {
        val pendingPage = pendingSettledPage ?: return@LaunchedEffect
        val sourcePage = switchSourcePage ?: return@LaunchedEffect
        val settledPage = pagerState.settledPage
        // A settle on some third page leaves the pending state untouched.
        if (settledPage != pendingPage && settledPage != sourcePage) {
            return@LaunchedEffect
        }

        // Settling on switchSourcePage clears the state without resuming; only a return to
        // pendingSettledPage resumes.
        val shouldResume = settledPage == pendingPage && pausedByCoordinator
        pendingSettledPage = null
        switchSourcePage = null
        pausedByCoordinator = false
        if (shouldResume) {
            resumeAfterSettled?.invoke()
        }
    }
}
