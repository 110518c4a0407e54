package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

/**
 * App-wide playback state of the short-video home page: the "play state" flag the media service
 * sets and reads, and whether the page's player may play (false once the page released it).
 */
object ShortVideoHomePlaybackStateRegistry {
    private val playing = mutableStateOf(false)
    private val playbackEnabled = mutableStateOf(true)

    @Volatile
    var lastPlaybackState: PlaybackState = PlaybackState.IDLE
        private set

    /** Read in composition, so the page recomposes when the flag changes. */
    val isPlaybackEnabled: State<Boolean> get() = playbackEnabled

    fun setPlaying(value: Boolean) {
        playing.value = value
    }

    fun isPlaying(): Boolean = playing.value

    fun updatePlaybackState(state: PlaybackState) {
        lastPlaybackState = state
        playbackEnabled.value = state != PlaybackState.RELEASED
    }

    fun markReleased() = updatePlaybackState(PlaybackState.RELEASED)
}
