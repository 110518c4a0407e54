/*
 * Renders one pager page of the witness detail screen. The page is either a playback host area or
 * a static cover image, with the item's text block and action column layered over it in one Box.
 * The host works out from the shared current media id and the playback state whether to show the
 * cover, a spinner, a replay button and a full-size tap layer. Each time its layout is positioned,
 * it reports its root position and size through a callback so the caller can place the player
 * surface over it.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import androidx.media3.common.util.UnstableApi

import cn.com.elrotor.composebase.composables.clickAction
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.video.R
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPosterPresentationState
import cn.com.elrotor.mobile.xhnmedia.witness.detail.witnessDetailActionOverlay
import cn.com.elrotor.mobile.xhnmedia.witness.detail.witnessDetailComposeScreen
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailComposeState
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailItemUiModel
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessPlaybackSurfaceHostLayout

@UnstableApi
@Composable
fun WitnessDetailPagerItemTemplateComposable(
    state: WitnessDetailComposeState,
    item: WitnessDetailItemUiModel,
    index: Int,
    autoPlay: Boolean,
    currentMediaId: String?,
    playbackState: PlaybackState,
    isPlaybackFullscreen: Boolean,
    playbackPositionMs: Long,
    playbackDurationMs: Long,
    onPlaybackHostLayoutChanged: (WitnessPlaybackSurfaceHostLayout) -> Unit,
    onTogglePlayback: () -> Unit,
    onPlay: () -> Unit,
    onAvatarClick: (WitnessDetailItemUiModel) -> Unit,
    onLikeClick: (WitnessDetailItemUiModel) -> Unit,
    onCommentClick: (WitnessDetailItemUiModel) -> Unit,
    onShareClick: (WitnessDetailItemUiModel) -> Unit
) {
    // Only the pager's current page gets the toggle and replay controls. Neighbouring pages still
    // build a host, but they ignore taps.
    val isCurrentPage = state.pagerState.currentPage == index
    Box(modifier = Modifier.fillMaxSize()) {
        // A host is used only when autoPlay is on and the video url is non-blank. Otherwise the
        // page is just a cover, so no layout is reported and no player callbacks are attached.
        if (autoPlay && item.videoUrl.isNotBlank()) {
            WitnessDetailPlaybackSurfaceHostComposable(
                item = item,
                isCurrentPage = isCurrentPage,
                currentMediaId = currentMediaId,
                playbackState = playbackState,
                isPlaybackFullscreen = isPlaybackFullscreen,
                playbackPositionMs = playbackPositionMs,
                playbackDurationMs = playbackDurationMs,
                onPlaybackHostLayoutChanged = onPlaybackHostLayoutChanged,
                onTogglePlayback = onTogglePlayback,
                onPlay = onPlay
            )
        } else {
            WitnessDetailPageCoverComposable(item = item)
        }
        // The text and actions are declared after the media, so they draw above it. The action
        // overlay comes last and sits on top of the text.
        witnessDetailComposeScreen(
            item = item,
            modifier = Modifier.align(Alignment.BottomStart)
        )
        witnessDetailActionOverlay(
            item = item,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = widthDpIntToPx(8), bottom = widthDpIntToPx(110)),
            onAvatarClick = onAvatarClick,
            onLikeClick = onLikeClick,
            onCommentClick = onCommentClick,
            onShareClick = onShareClick
        )
    }
}

@Composable
private fun WitnessDetailPlaybackSurfaceHostComposable(
    item: WitnessDetailItemUiModel,
    isCurrentPage: Boolean,
    currentMediaId: String?,
    playbackState: PlaybackState,
    isPlaybackFullscreen: Boolean,
    playbackPositionMs: Long,
    playbackDurationMs: Long,
    onPlaybackHostLayoutChanged: (WitnessPlaybackSurfaceHostLayout) -> Unit,
    onTogglePlayback: () -> Unit,
    onPlay: () -> Unit
) {
    // The host is active only when the player's current media equals this url. For example, a null
    // currentMediaId leaves every host inactive, so none shows a tap layer or replay button.
    val isHostActive = currentMediaId == item.videoUrl
    // The key falls back to item.id for a blank url, though the page composable only reaches this
    // host with a non-blank url.
    val hostMediaId = item.videoUrl.ifBlank { item.id }
    val posterPresentationState = rememberVideoPosterPresentationState(
        resetKey = hostMediaId,
        visible = isHostActive,
        playbackState = playbackState,
        posterConfig = remember { VideoPlayerPosterConfig() }
    )
    val shouldShowLoadingOverlay = posterPresentationState.showLoading
    val shouldShowCoverImage = posterPresentationState.showPoster
    // Taps are dropped while the video is preparing or buffering, so no toggle is sent during
    // loading.
    val shouldHandleToggleClick = isCurrentPage &&
            isHostActive &&
            playbackState != PlaybackState.PREPARING &&
            playbackState != PlaybackState.BUFFERING
    // Replay appears only once the poster is hidden. For example, a completed video whose poster
    // is still showing gets no button.
    val shouldShowReplayButton = isCurrentPage &&
            isHostActive &&
            !shouldShowCoverImage &&
            playbackState in setOf(
                PlaybackState.PAUSED,
                PlaybackState.COMPLETED,
                PlaybackState.ERROR
            )

    // The layout report runs on every positioning pass, so scrolling the pager keeps sending fresh
    // host bounds upward.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                reportPlaybackHostLayout(
                    onPlaybackHostLayoutChanged = onPlaybackHostLayoutChanged,
                    coordinates = coordinates
                )
            }
    ) {
        if (shouldShowCoverImage) {
            vocAsyncImage(
                data = item.coverUrl,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
        // The tap layer sits above the cover but below the centre button. Because that button is
        // declared later, it receives its own clicks first.
        if (shouldHandleToggleClick) {
            // 中文注释：全屏点击层，用于切换播放状态。
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickAction(onTogglePlayback)
            )
        }
        // The spinner takes precedence: when both flags are true, only the spinner is shown.
        if (shouldShowLoadingOverlay) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        } else if (shouldShowReplayButton) {
            WitnessDetailCenterPlaybackButton(
                modifier = Modifier.align(Alignment.Center),
                onClick = onPlay
            )
        }
    }
}

/**
 * The float root position is truncated to whole pixels, so (12.9, 300.4) becomes (12, 300). The
 * size from the coordinates is already in integer pixels.
 */
private fun reportPlaybackHostLayout(
    onPlaybackHostLayoutChanged: (WitnessPlaybackSurfaceHostLayout) -> Unit,
    coordinates: LayoutCoordinates
) {
    val position = coordinates.positionInRoot()
    onPlaybackHostLayoutChanged(
        WitnessPlaybackSurfaceHostLayout(
            IntOffset(position.x.toInt(), position.y.toInt()),
            coordinates.size
        )
    )
}

@Composable
private fun WitnessDetailCenterPlaybackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The clip comes before the background and the click, so both the dark fill and the click area
    // are circular.
    Box(
        modifier = modifier
            .size(widthDpIntToPx(35))
            .clip(CircleShape)
            .background(
                Color.Black.copy(alpha = 0.6f)
            )
            .clickAction(onClick),
        contentAlignment = Alignment.Center
    ) {
        vocAsyncImage(
            data = R.mipmap.ic_video_play_button,
            modifier = Modifier.size(widthDpIntToPx(15)),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * This is the same Fit-scaled cover the host shows while its poster is visible, so switching
 * between the two keeps the image in place.
 */
@Composable
private fun WitnessDetailPageCoverComposable(item: WitnessDetailItemUiModel) {
    vocAsyncImage(
        data = item.coverUrl,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}
