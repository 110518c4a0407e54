/*
 * Adapts a shared VideoPlayerState into the parameters of ShortVideoSharedInlinePlaybackPage. It
 * reads the player's UI state once, passes on its playback state, first-frame flag and controller,
 * and works out whether a tap toggles play and pause. The caller's content lambda becomes the
 * page's overlay and receives that same UI state.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig

/**
 * 纵滑列表共享 `VideoPlayerController` 时的内联播放入口。
 *
 * 仅当该项处于激活状态、`currentKey` 与 `playingKey` 一致、未全屏、未开启纯净模式且播放器不在准备或缓冲中时，才允许就绪后自动播放。
 */
@Composable
fun ShortVideoSharedInlinePlaybackScene(
    model: Any?,
    playingKey: String?,
    isActive: Boolean,
    playerState: VideoPlayerState,
    pureModeState: ShortVideoPureModeState,
    currentKey: String?,
    posterConfig: VideoPlayerPosterConfig,
    resumePositionMs: Long,
    onPlaybackHostLayoutChanged: (ShortVideoInlinePlayerHostLayout) -> Unit,
    modifier: Modifier = Modifier,
    orientation: ShortVideoOrientation? = ShortVideoOrientation.Unknown,
    content: @Composable BoxScope.(VideoPlayerUiState) -> Unit = {},
) {
    // Every forwarded field, the tap flag and the overlay come from this one snapshot.
    val uiState = playerState.uiState.value
    // For example, an active item with currentKey equal to playingKey, not full screen and pure
    // mode off still gets togglePlayPauseOnTap false while PREPARING, and true once it leaves
    // PREPARING and BUFFERING; a null orientation is passed as Unknown.
    ShortVideoSharedInlinePlaybackPage(
        posterModel = model,
        showInlinePlaybackHost = isActive,
        videoTitle = currentKey,
        playbackState = uiState.playbackState,
        requestedRenderState = uiState.hasRenderedFirstFrame,
        controller = playerState.controller,
        posterConfig = posterConfig,
        currentPlaybackHostGeneration = resumePositionMs,
        onPlaybackHostLayoutChanged = onPlaybackHostLayoutChanged,
        togglePlayPauseOnTap = isActive && currentKey == playingKey && !uiState.isFullScreen && !pureModeState.enabled.value &&
            uiState.playbackState != PlaybackState.PREPARING &&
            uiState.playbackState != PlaybackState.BUFFERING,
        inlineOrientation = orientation ?: ShortVideoOrientation.Unknown,
        modifier = modifier,
        overlayContent = { content(uiState) },
    )
}
