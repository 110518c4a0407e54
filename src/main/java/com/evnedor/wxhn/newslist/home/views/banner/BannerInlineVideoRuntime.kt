package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.runtime.State
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState

/**
 * Snapshot of one banner's inline video. The urls are fixed when it is built; playback state and
 * the first-frame flag are read live from Compose state.
 */
class BannerInlineVideoRuntime(
    val sourceUrl: String?,
    val playingUrl: String?,
    val playerState: VideoPlayerState,
    private val playbackStateState: State<PlaybackState>,
    private val firstFrameRenderedState: State<Boolean>,
    val autoPlayEnabled: Boolean
) {
    val hasSourceUrl: Boolean
        get() = sourceUrl != null

    val currentPlaybackState: PlaybackState
        get() = playbackStateState.value

    val hasRenderedFirstFrame: Boolean
        get() = firstFrameRenderedState.value

    /** True once the video has played to its end. */
    val playbackEnded: Boolean
        get() = currentPlaybackState == PlaybackState.COMPLETED

    /** The source the player is bound to now; a new play of the banner binds a new one. */
    val playSessionId: Any?
        get() = playerState.source.value
}
