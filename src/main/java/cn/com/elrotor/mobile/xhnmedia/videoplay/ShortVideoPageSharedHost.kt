/*
 * Runs a vertical video pager whose pages share one player surface. Settling on a page drives the
 * work: each settle starts a new host generation, may request more items and restarts playback.
 * Each playback-state change is forwarded, and a completed video either advances the pager or
 * replays. Lifecycle events pause and resume the player, and leaving releases it. The surface is
 * drawn only while the player's URL matches currentVideoUrl, and it is placed by the layout that
 * the settled page reports into sharedContext.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.annotation.OptIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.composables.clickAction
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoSurface
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoInlinePlayerHostLayer
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoInlinePlayerHostLayout
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoPureModeState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoSharedInlinePlaybackContext
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import kotlinx.coroutines.delay

/**
 * The vertical short-video pager with its one shared player: the player's surface follows the host
 * the settled page reports, each page draws itself through [pageContent], and the host runs the
 * playback around the pages — it passes the playback state on, moves to the next video when one
 * ends ([autoScrollToNext], else replays it when [loop]), asks for more near the end, pauses and
 * resumes with the page's lifecycle and releases when it leaves. A speed button cycles the speed
 * and shows it for [speedLabelMs]; in pure mode a button leads back, hinted for [pureHintMs]; a
 * failed video is retried by a tap.
 */
@OptIn(UnstableApi::class)
@Composable
internal fun ShortVideoPageSharedHost(
    items: List<BaseViewModel>,
    toVideo: (BaseViewModel) -> VideoViewModel?,
    currentVideo: VideoViewModel?,
    currentVideoUrl: String?,
    playerState: VideoPlayerState,
    posterConfig: VideoPlayerPosterConfig,
    currentNewsId: String?,
    pureModeState: ShortVideoPureModeState,
    pagerState: PagerState,
    sharedContext: ShortVideoSharedInlinePlaybackContext,
    speedLabelMs: Long,
    formatSpeed: (Float) -> String,
    onSpeedClick: () -> Unit,
    speedOptions: List<Float>,
    pureIconRes: Int,
    speedIconRes: Int,
    arrowIconRes: Int,
    backgroundColor: Color,
    autoScrollToNext: Boolean,
    onLoadMore: () -> Unit,
    playingUrl: String?,
    playbackState: PlaybackState,
    hasSource: Boolean,
    isFullScreen: Boolean,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onRelease: () -> Unit,
    onPlaybackStateChanged: (PlaybackState) -> Unit,
    onPlayAfterSettle: () -> Unit,
    onRetry: () -> Unit,
    loop: Boolean,
    pureHintMs: Long,
    pendingStates: Set<PlaybackState>,
    lifecycleOwner: LifecycleOwner,
    pageContent: @Composable (
        item: VideoViewModel,
        isCurrentPage: Boolean,
        videoUrl: String?,
        startPositionMs: Long,
        hostGeneration: Long,
        onHostLayoutChanged: (ShortVideoInlinePlayerHostLayout) -> Unit,
    ) -> Unit,
) {
    // A new generation for every settled page, so a late layout report of the page left behind
    // cannot move the surface back.
    var hostGeneration by remember { mutableLongStateOf(0L) }
    // Runs again each time the pager settles on a different page. A page the pager passes over
    // without settling does not trigger it.
    LaunchedEffect(pagerState.settledPage) {
        // After bumping the generation, asks for more items when the settled page is one of the
        // last two. With 10 items, settling on page 8 or 9 calls onLoadMore but page 7 does not;
        // an empty list never asks.
        hostGeneration++
        if (items.isNotEmpty() && pagerState.settledPage >= items.size - 2) onLoadMore()
        // Playback starts only when there is a source and the player is neither already playing
        // nor in one of the pendingStates, so a settle during a pending state does not start it
        // again.
        if (hasSource && playbackState !in pendingStates && playbackState != PlaybackState.PLAYING) {
            onPlayAfterSettle()
        }
    }
    // Keyed on the state, so it runs once per change. A COMPLETED reported twice in a row does not
    // fire it again.
    LaunchedEffect(playbackState) {
        onPlaybackStateChanged(playbackState)
        if (playbackState == PlaybackState.COMPLETED) {
            val next = pagerState.settledPage + 1
            // With autoScrollToNext on, the pager moves to the next page if one exists. On the
            // last page, or with autoScrollToNext off, loop decides whether onResume is called;
            // otherwise playback stays completed.
            if (autoScrollToNext && next < items.size) {
                pagerState.animateScrollToPage(next)
            } else if (loop) {
                onResume()
            }
        }
    }
    // The observer below is created once per lifecycleOwner. Reading the callbacks through
    // rememberUpdatedState lets it call the latest lambdas passed in on later recompositions.
    val pause by rememberUpdatedState(onPause)
    val resume by rememberUpdatedState(onResume)
    val release by rememberUpdatedState(onRelease)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> pause()
                // ON_RESUME resumes only while sharedContext.playbackLifecycleEnabled is true,
                // whereas ON_PAUSE pauses in every case.
                Lifecycle.Event.ON_RESUME -> if (sharedContext.playbackLifecycleEnabled) resume()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Leaving composition, or receiving a different lifecycleOwner, removes the observer and
        // calls release.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            release()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        // The surface is drawn only when the player's URL is the one the current video expects, so
        // during a switch the old video is not drawn over the new page.
        if (hasSource && playingUrl == currentVideoUrl) {
            ShortVideoInlinePlayerHostLayer(sharedContext.hostLayout) {
                VideoSurface(playerState, scale = ContentScale.Fit, backgroundColor = backgroundColor)
            }
        }
        VerticalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = !isFullScreen,
        ) { page ->
            val item = items.getOrNull(page)?.let(toVideo) ?: return@VerticalPager
            // isCurrentPage follows settledPage, so during a swipe the page being left stays
            // current until the pager settles.
            val isCurrentPage = page == pagerState.settledPage
            // The generation is read here and handed to pageContent. Only the current page's
            // layout reports reach sharedContext.updateHostLayout.
            val generation = hostGeneration
            // Each page is given a start position of 0 and the item's own playbackUrl.
            pageContent(item, isCurrentPage, item.playbackUrl(), 0L, generation) { layout ->
                if (isCurrentPage) sharedContext.updateHostLayout(layout)
            }
        }
        if (!isFullScreen) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 10.scaledDp, end = 13.scaledDp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // In pure mode the column offers only the exit button. Its hint shows for
                // pureHintMs each time this branch enters composition, because the remembered flag
                // and the effect start over then.
                if (pureModeState.isPureMode.value) {
                    var hintVisible by remember { mutableStateOf(true) }
                    LaunchedEffect(Unit) {
                        delay(pureHintMs)
                        hintVisible = false
                    }
                    Image(
                        painter = painterResource(pureIconRes),
                        contentDescription = "exit_pure_mode",
                        modifier = Modifier
                            .size(28.scaledDp)
                            .clickAction { pureModeState.isPureMode.value = false },
                    )
                    if (hintVisible) Text(text = "退出清屏", color = Color.White, fontSize = 12.sp)
                } else if (speedOptions.isNotEmpty()) {
                    // Each tap raises clicks, which restarts the effect: the label appears and
                    // hides speedLabelMs after the last tap. With 1500 ms, taps at 0 and 1000 ms
                    // keep it visible until 2500 ms. clicks starts at 0, so nothing shows before
                    // the first tap.
                    var labelVisible by remember { mutableStateOf(false) }
                    var clicks by remember { mutableLongStateOf(0L) }
                    LaunchedEffect(clicks) {
                        if (clicks > 0L) {
                            labelVisible = true
                            delay(speedLabelMs)
                            labelVisible = false
                        }
                    }
                    Image(
                        painter = painterResource(speedIconRes),
                        contentDescription = "speed",
                        modifier = Modifier
                            .size(28.scaledDp)
                            .clickAction {
                                onSpeedClick()
                                clicks++
                            },
                    )
                    if (labelVisible) {
                        // The label reads the speed from the player's UI state, so it shows
                        // whatever speed the player reports after onSpeedClick.
                        Text(text = formatSpeed(playerState.uiState.value.speed), color = Color.White, fontSize = 12.sp)
                    }
                }
            }
        }
        // The retry text appears only in the ERROR state and only when the news id is not blank.
        if (playbackState == PlaybackState.ERROR && !currentNewsId.isNullOrBlank()) {
            Text(
                text = "播放失败，点击重试",
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickAction(onRetry),
            )
        }
    }
}
