/*
 * Shows a sequence of welcome ads in a pager that only the code can move, where each ad is a
 * poster image that may be covered by a muted video. WelcomeAdScreen owns the pager, one video
 * player shared by every page, and a map of poster load states by item key. Each WelcomeAdPage
 * reports poster success, failure or a revealed video back through callbacks. When the current
 * item becomes ready, the screen reports its first frame, shows the skip button and bottom image,
 * and sends ItemDisplayed. A finished video, an elapsed display timer or a failed asset queues an
 * advance, which scrolls once the next poster has settled or sends Complete on the last item.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.VideoAutoPlayPolicy
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoSurface
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPosterVisible
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.evnedor.wxhn.activity.R
import kotlinx.coroutines.delay

/**
 * state.items must not be empty: with no items lastIndex is -1 and the indexing below throws.
 */
@OptIn(UnstableApi::class)
@Composable
internal fun WelcomeAdScreen(
    state: WelcomeAdUiState.Showing,
    assetPreloadStates: Map<String, WelcomeAdAssetPreloadState>,
    onFirstFrameReady: () -> Unit,
    onAction: (WelcomeAdAction) -> Unit
) {
    val pagerState = rememberPagerState(pageCount = { state.items.size })
    // Keeps the index in range if the list shrinks while the pager still sits on a later page,
    // e.g. pager page 3 with two items gives page 1.
    val currentPage = pagerState.currentPage.coerceAtMost(state.items.lastIndex)
    val currentItem = state.items[currentPage]
    val allowVideoAutoPlay = VideoAutoPlayPolicy.isAllowed()
    // Rebuilt only when the current item's video fields or the auto-play permission change, so a
    // plain recomposition does not hand the player a new source.
    val currentVideoSource = remember(
        currentItem.key,
        currentItem.videoUrl,
        currentItem.videoCover,
        currentItem.tag,
        allowVideoAutoPlay
    ) {
        buildVideoSource(currentItem, allowVideoAutoPlay)
    }
    // autoPlay is off because playback is started by the effect below, and only once the player
    // has taken this item's source.
    val playerConfig = remember {
        VideoPlayerConfig(
            autoPlay = false,
            loop = false,
            initialMuted = true,
            allowSeek = false,
            allowMute = false,
            allowSpeed = false,
            allowFullScreen = false
        )
    }
    // One player serves every page; a page renders it only when its own video URL equals the
    // player's current source URL.
    val playerState = rememberVideoPlayerState(currentVideoSource, playerConfig)
    val uiState = playerState.uiState.value
    // Lags behind currentVideoSource until the player adopts the new source, so effects compare
    // the two URLs and act only on the item whose video is really loaded.
    val currentSourceUrl = playerState.source.value?.url
    val itemKeys = state.items.map { it.key }
    // Keyed by the list of keys, so the map starts empty again whenever the set or order of items
    // changes.
    val posterLoadStates = remember(itemKeys) { mutableStateMapOf<String, PosterLoadState>() }
    var skipVisible by remember { mutableStateOf(false) }
    var displayedItemKey by remember { mutableStateOf<String?>(null) }
    var readyItemKey by remember { mutableStateOf<String?>(null) }
    // Non-null while an advance is queued or running; it works as a lock so only one page move
    // happens at a time.
    var pendingAdvanceKey by remember { mutableStateOf<String?>(null) }
    // Reset for each item so the completion and failure checks ignore a COMPLETED or ERROR state
    // left over before this item's playback began.
    var videoStarted by remember(currentItem.key) { mutableStateOf(false) }
    var videoFailed by remember(currentItem.key) { mutableStateOf(false) }
    // Lets the long-running ready effect call the newest callback without being restarted when the
    // caller passes a new lambda.
    val latestOnFirstFrameReady by rememberUpdatedState(onFirstFrameReady)

    // Queues a move to the next page, only for the current item and while the pager is idle.
    fun requestAdvance(itemKey: String) {
        // Requests from off-screen pages, repeats while one is pending, and requests during a
        // scroll are all dropped.
        if (itemKey == currentItem.key && pendingAdvanceKey == null && !pagerState.isScrollInProgress) {
            pendingAdvanceKey = itemKey
        }
    }

    // The displayedItemKey check makes this run once per item, even when poster and video both set
    // readyItemKey.
    LaunchedEffect(currentItem.key, readyItemKey) {
        val readyKey = readyItemKey
        if (readyKey == null || readyKey != currentItem.key || displayedItemKey == readyKey) return@LaunchedEffect
        latestOnFirstFrameReady()
        // Wait for the next frame so the item is actually drawn before it counts as displayed.
        withFrameNanos { }
        skipVisible = true
        displayedItemKey = readyKey
        onAction(WelcomeAdAction.ItemDisplayed(readyKey))
    }
    // Copies preload results into the local map, overwriting values the pages' own image callbacks
    // may have written.
    LaunchedEffect(assetPreloadStates) {
        for ((key, preloadState) in assetPreloadStates) {
            posterLoadStates[key] = preloadState.toPosterLoadState()
        }
    }
    val currentPreloadState = assetPreloadStates[currentItem.key]
    // A preloaded asset makes the item ready at once and a failed one skips it; with no preload
    // entry the page's own callbacks decide.
    LaunchedEffect(currentItem.key, currentPreloadState) {
        when (currentPreloadState) {
            WelcomeAdAssetPreloadState.READY -> {
                readyItemKey = currentItem.key
            }
            WelcomeAdAssetPreloadState.FAILED -> {
                requestAdvance(currentItem.key)
            }
            null -> Unit
        }
    }
    // Null on the last page, which makes the advance effect send Complete instead of scrolling.
    val nextItem = state.items.getOrNull(currentPage + 1)
    val nextPosterState = if (nextItem != null) posterLoadStates[nextItem.key] else null
    // nextPosterState is a key, so an advance blocked by an unsettled next poster is retried when
    // that poster loads or fails.
    LaunchedEffect(pendingAdvanceKey, currentItem.key, currentPage, nextItem?.key, nextPosterState) {
        val pendingKey = pendingAdvanceKey ?: return@LaunchedEffect
        // A key left from an earlier page is cleared, not acted on.
        if (pendingKey != currentItem.key) {
            pendingAdvanceKey = null
            return@LaunchedEffect
        }
        if (nextItem == null) {
            pendingAdvanceKey = null
            onAction(WelcomeAdAction.Complete(pendingKey))
            return@LaunchedEffect
        }
        // The next poster must have finished loading (or failed) before moving on.
        if (!isPosterSettled(nextPosterState)) return@LaunchedEffect
        // Example: on page 0 of three, the video finishes, the next poster is READY, and the pager
        // animates to page 1 over 500 ms. The finally block frees the lock even when a key change
        // cancels the animation.
        try {
            pagerState.animateScrollToPage(
                page = currentPage + 1,
                animationSpec = tween(durationMillis = PageScrollDurationMillis, easing = FastOutSlowInEasing)
            )
        } finally {
            pendingAdvanceKey = null
        }
    }
    // Playback starts only after the player's source matches this item's source; mute follows the
    // item setting.
    LaunchedEffect(currentItem.key, currentVideoSource?.url, currentSourceUrl, currentItem.muted) {
        if (currentVideoSource != null && currentVideoSource.url == currentSourceUrl) {
            playerState.controller.setMuted(currentItem.muted)
            playerState.controller.play()
        }
    }
    val pagerIdle = !pagerState.isScrollInProgress
    // pagerIdle is a key, so a completion seen during a scroll is checked again when the scroll
    // ends.
    LaunchedEffect(currentItem.key, currentVideoSource?.url, currentSourceUrl, uiState.playbackState, pagerIdle) {
        if (currentVideoSource?.url == currentSourceUrl && isPlaybackActive(uiState.playbackState)) {
            // Set before the checks below so they see it in the same run.
            videoStarted = true
        }
        if (isVideoFailed(currentVideoSource?.url, currentSourceUrl, uiState.playbackState, videoStarted)) {
            // Failure wins over completion; it returns the page to its poster and starts the
            // display timer below.
            videoFailed = true
        } else if (pagerIdle &&
            isVideoCompleted(currentVideoSource?.url, currentSourceUrl, uiState.playbackState, videoStarted)
        ) {
            requestAdvance(currentItem.key)
        }
    }
    LaunchedEffect(currentItem.key, displayedItemKey, currentVideoSource?.url, videoFailed) {
        // Items without a playable video stay for the configured display duration.
        if (displayedItemKey == currentItem.key && (currentVideoSource == null || videoFailed)) {
            // Negative durations become zero, so the advance is requested at once. The wait is
            // cancelled if the item, displayed key, video URL or failure flag changes.
            delay(SharedPreferencesTools.getWelcomeAdDuration().coerceAtLeast(0L))
            requestAdvance(currentItem.key)
        }
    }

    // The pager takes the height left above a 4:1 bottom image, and the skip button floats at the
    // top end.
    WelcomeAdBackground {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // User swipes are off, so only the advance effect moves pages. One page beyond the
                // viewport is composed so the next poster loads early and feeds nextPosterState.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    beyondViewportPageCount = 1,
                    userScrollEnabled = false
                ) { page ->
                    val item = state.items[page]
                    val isCurrentPage = page == currentPage
                    WelcomeAdPage(
                        item = item,
                        page = page,
                        visible = isCurrentPage,
                        isSelected = isCurrentPage,
                        posterState = posterLoadStates[item.key] ?: PosterLoadState.LOADING,
                        allowVideo = allowVideoAutoPlay,
                        videoFailed = isCurrentPage && videoFailed,
                        playerState = playerState,
                        onPosterReady = { key -> readyItemKey = key },
                        onPosterFailed = { key -> requestAdvance(key) },
                        onPosterState = { key, posterState -> posterLoadStates[key] = posterState },
                        onItemClick = { key, clickUrl ->
                            onAction(WelcomeAdAction.Click(itemKey = key, url = clickUrl))
                        },
                    )
                }
            }
            AsyncImage(
                model = R.mipmap.welcome01,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f)
                    .alpha(if (skipVisible) 1f else 0f),
                contentScale = ContentScale.Crop
            )
        }
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 40.adaptiveDp, end = 20.adaptiveDp)
                .width(50.adaptiveDp)
                .height(24.adaptiveDp)
                .clip(RoundedCornerShape(12.dp))
                .alpha(if (skipVisible) 1f else 0f)
                .background(Color(0x50000000))
                .clickable(enabled = skipVisible) { onAction(WelcomeAdAction.Skip) }
        ) {
            VocText(
                text = "\u8df3\u8fc7",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 12.adaptiveSp
            )
        }
    }
}

/**
 * Null means the item is shown as a poster with a timed advance, either because auto-play is not
 * allowed or the item has no video.
 */
private fun buildVideoSource(item: WelcomeAdItem, enabled: Boolean): VideoSource? {
    if (!enabled || !item.hasVideo) return null

    return VideoSource(
        url = item.videoUrl.orEmpty(),
        coverUrl = item.videoCover,
        title = item.tag,
        isLive = false,
    )
}

private fun WelcomeAdAssetPreloadState?.toPosterLoadState(): PosterLoadState = when (this) {
    null -> PosterLoadState.LOADING
    WelcomeAdAssetPreloadState.READY -> PosterLoadState.READY
    WelcomeAdAssetPreloadState.FAILED -> PosterLoadState.FAILED
}

/**
 * LOADING and null both count as unsettled and hold back a page advance.
 */
fun isPosterSettled(state: PosterLoadState?): Boolean =
    state == PosterLoadState.READY || state == PosterLoadState.FAILED

/**
 * Blank URLs never match, so an item without a video never claims the shared player.
 */
fun isActiveVideoItem(visible: Boolean, itemVideoUrl: String?, currentSourceUrl: String?): Boolean =
    visible && !itemVideoUrl.isNullOrBlank() && itemVideoUrl == currentSourceUrl

/**
 * COMPLETED, ERROR and any other state count as inactive; this only latches videoStarted.
 */
fun isPlaybackActive(playbackState: PlaybackState): Boolean =
    playbackState == PlaybackState.PREPARING ||
        playbackState == PlaybackState.PREPARED ||
        playbackState == PlaybackState.PLAYING ||
        playbackState == PlaybackState.PAUSED ||
        playbackState == PlaybackState.BUFFERING

/**
 * Example: playbackStarted false with a COMPLETED state from an earlier source gives false, so no
 * early advance.
 */
fun isVideoCompleted(
    itemVideoUrl: String?,
    currentSourceUrl: String?,
    playbackState: PlaybackState,
    playbackStarted: Boolean
): Boolean =
    playbackStarted && !itemVideoUrl.isNullOrBlank() && itemVideoUrl == currentSourceUrl &&
        playbackState == PlaybackState.COMPLETED

/**
 * Every condition must hold; revealed is the delayed flag from the page's reveal effect.
 */
fun isVideoReady(
    visible: Boolean,
    itemVideoUrl: String?,
    currentSourceUrl: String?,
    posterLoaded: Boolean,
    firstFrameRendered: Boolean,
    revealed: Boolean
): Boolean =
    isActiveVideoItem(visible, itemVideoUrl, currentSourceUrl) && posterLoaded && firstFrameRendered && revealed

/**
 * Same URL and started checks as completion, but for ERROR.
 */
fun isVideoFailed(
    itemVideoUrl: String?,
    currentSourceUrl: String?,
    playbackState: PlaybackState,
    playbackStarted: Boolean
): Boolean =
    playbackStarted && !itemVideoUrl.isNullOrBlank() && itemVideoUrl == currentSourceUrl &&
        playbackState == PlaybackState.ERROR

@Composable
private fun WelcomeAdBackground(content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalXhnSemanticColors.current.pageBackground),
        content = content
    )
}

/**
 * Renders one page: a poster with an optional tag, plus the shared video surface only when this
 * page owns the player.
 */
@OptIn(UnstableApi::class)
@Composable
private fun WelcomeAdPage(
    item: WelcomeAdItem,
    page: Int,
    visible: Boolean,
    isSelected: Boolean,
    posterState: PosterLoadState,
    allowVideo: Boolean,
    videoFailed: Boolean,
    playerState: VideoPlayerState,
    onPosterReady: (String) -> Unit,
    onPosterFailed: (String) -> Unit,
    onPosterState: (String, PosterLoadState) -> Unit,
    onItemClick: (String, String) -> Unit,
) {
    val videoEnabled = item.hasVideo && allowVideo
    val currentSourceUrl = playerState.source.value?.url
    val uiState = playerState.uiState.value
    // True only for the current page whose poster has settled, whose video has not failed and
    // whose URL matches the player's source.
    val videoItemActive = !videoFailed && posterState != PosterLoadState.LOADING && isActiveVideoItem(
        visible = visible,
        itemVideoUrl = item.videoUrl,
        currentSourceUrl = currentSourceUrl
    )
    var videoRevealed by remember(item.key, currentSourceUrl) { mutableStateOf(false) }
    // The flag drops first, so any key change hides the video again; it returns 500 ms after the
    // first frame while the item is still active.
    LaunchedEffect(item.key, videoItemActive, uiState.hasRenderedFirstFrame, currentSourceUrl) {
        videoRevealed = false
        if (videoItemActive && uiState.hasRenderedFirstFrame) {
            // Give the first frame a moment before revealing the video over the poster.
            delay(VideoRevealDelayMillis)
            videoRevealed = true
        }
    }
    val showVideo = !videoFailed && isVideoReady(
        visible = visible,
        itemVideoUrl = item.videoUrl,
        currentSourceUrl = currentSourceUrl,
        posterLoaded = posterState != PosterLoadState.LOADING,
        firstFrameRendered = uiState.hasRenderedFirstFrame,
        revealed = videoRevealed
    )
    // Items without an enabled video always keep the poster; a failed video forces it back on
    // below.
    val posterShown = if (videoEnabled) {
        rememberVideoPosterVisible("${page}_${item.key}", videoItemActive, showVideo, PosterFadeDurationMillis)
    } else {
        true
    }
    val posterVisible = videoFailed || posterShown
    // Only the selected page reports; a loaded poster or a revealed video marks it ready, and a
    // failed poster asks to skip it.
    LaunchedEffect(isSelected, posterState, showVideo, videoEnabled) {
        if (!isSelected) return@LaunchedEffect
        if (posterState == PosterLoadState.READY) {
            onPosterReady(item.key)
        }
        if (showVideo) {
            onPosterReady(item.key)
        }
        if (posterState == PosterLoadState.FAILED) {
            onPosterFailed(item.key)
        }
    }
    // Taps do nothing until something is visible, and the handler also ignores null or blank click
    // URLs.
    val contentReady = posterState == PosterLoadState.READY || showVideo

    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (isSelected && contentReady) {
                    Modifier.noRippleClickable {
                        val clickUrl = item.clickUrl
                            ?.takeIf { it.isNotBlank() }
                            ?: return@noRippleClickable
                        onItemClick(item.key, clickUrl)
                    }
                } else {
                    Modifier
                }
            )
    ) {
        // The surface stays transparent until showVideo, so frames can render behind the poster
        // before the reveal.
        if (videoItemActive) {
            VideoSurface(
                state = playerState,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (showVideo) 1f else 0f),
                scale = ContentScale.Crop,
                clip = true
            )
        }
        // Hiding the poster fades it out over 200 ms instead of removing it at once.
        AnimatedVisibility(
            visible = posterVisible,
            exit = fadeOut(animationSpec = tween(durationMillis = PosterFadeOutDurationMillis))
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // On failure a plain background is drawn under the image area.
                if (posterState == PosterLoadState.FAILED) {
                    WelcomeAdBackground {
                    }
                }
                val context = LocalContext.current
                // Rebuilt only when the context, item or image URL changes; it uses
                // item.imageCacheKey as the memory cache key.
                val imageRequest = remember(context, item.key, item.imageUrl) {
                    ImageRequest.Builder(context)
                        .data(item.imageUrl)
                        .memoryCacheKey(item.imageCacheKey)
                        .build()
                }
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    onSuccess = { onPosterState(item.key, PosterLoadState.READY) },
                    onError = { onPosterState(item.key, PosterLoadState.FAILED) },
                    contentScale = ContentScale.Crop
                )
                // The tag label is drawn only for a non-blank tag.
                item.tag?.takeIf { it.isNotBlank() }?.let { tag ->
                    VocText(
                        text = tag,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(10.adaptiveDp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(Color(0x80000000))
                            .padding(horizontal = 5.adaptiveDp, vertical = 3.adaptiveDp),
                        color = Color.White,
                        fontSize = 11.adaptiveSp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Shows only the page background, with no content.
 */
@Composable
internal fun WelcomeAdLoadingScreen() {
    WelcomeAdBackground {
    }
}

/**
 * Wait after the first rendered frame before the video is shown over the poster.
 */
const val VideoRevealDelayMillis = 500L

/**
 * Poster fade time passed to rememberVideoPosterVisible.
 */
const val PosterFadeDurationMillis = 100L

/**
 * Poster fade-out time for the exit animation, an Int because tween takes Int milliseconds.
 */
const val PosterFadeOutDurationMillis = 200

/**
 * Duration of the animated move to the next page.
 */
const val PageScrollDurationMillis = 500
