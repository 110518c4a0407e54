package cn.com.elrotor.mobile.xhnmedia.benshipin

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

/** The playback state of the BenShiPin video page's player, for the media service to ask. */
object BenShortVideoPlaybackStateRegistry {
    @Volatile
    var state: PlaybackState = PlaybackState.IDLE
        private set

    fun updateState(newState: PlaybackState) {
        state = newState
    }

    fun isPlaying(): Boolean = state == PlaybackState.PLAYING
}
