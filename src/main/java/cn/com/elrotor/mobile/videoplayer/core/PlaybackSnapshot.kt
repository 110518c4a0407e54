/*
 * Records one session's playback state, positions and settings at a moment, along with the current
 * request and error, if any.
 */
package cn.com.elrotor.mobile.videoplayer.core

/**
 * Only sessionId is required; the defaults describe an idle session with no request and no error.
 */
public data class PlaybackSnapshot(
    val sessionId: String,
    val state: PlaybackState = PlaybackState.IDLE,
    val request: PlaybackRequest? = null,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val hasRenderedFirstFrame: Boolean = false,
    val muted: Boolean = false,
    val speed: Float = 1f,
    val fullScreen: Boolean = false,
    val error: PlaybackError? = null,
)
