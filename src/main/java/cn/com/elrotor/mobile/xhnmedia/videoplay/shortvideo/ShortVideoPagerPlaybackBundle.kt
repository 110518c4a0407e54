/*
 * Pairs a nullable current video with a unified player bundle and exposes the bundle's config,
 * state, poster and source. Each property reads through to the bundle on every access instead of
 * copying values when the object is built.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig
import cn.com.elrotor.mobile.xhnmedia.videoplay.VideoViewModelUnifiedPlayerBundle
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

class ShortVideoPagerPlaybackBundle(
    val video: VideoViewModel?,
    private val playerBundle: VideoViewModelUnifiedPlayerBundle,
) {
    val playerConfig: VideoPlayerConfig get() = playerBundle.config

    val playerState: VideoPlayerState get() = playerBundle.playerState

    /**
     * Reads the current uiState value on each access, so two reads can differ.
     */
    val playerUiState: VideoPlayerUiState
        get() = playerBundle.playerState.uiState.value

    val posterConfig: VideoPlayerPosterConfig get() = playerBundle.posterConfig

    val videoSource: VideoSource? get() = playerBundle.source
}
