/*
 * Holds an immutable snapshot of what the player UI displays: playback state, times in
 * milliseconds, mute, speed and full-screen flags, and optional error details.
 */
package cn.com.elrotor.mobile.videoplayer.unified.api

import androidx.compose.runtime.Immutable
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

/**
 * The defaults describe an idle player with zero duration and position at speed 1. All four error
 * fields default to null.
 */
@Immutable
data class VideoPlayerUiState(
    val playbackState: PlaybackState = PlaybackState.IDLE,
    val durationMs: Long = 0L,
    val positionMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val hasRenderedFirstFrame: Boolean = false,
    val isMuted: Boolean = false,
    val speed: Float = 1f,
    val isFullScreen: Boolean = false,
    val errorMessage: String? = null,
    val errorCode: String? = null,
    val errorCauseClassName: String? = null,
    val httpStatusCode: Int? = null
)
