/*
 * Bundles the playback inputs that the progress bar hands to its smooth progress state on each
 * animation frame.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

internal data class ShortVideoProgressProjectionSample(
    val mediaKey: Any,
    val positionMs: Long,
    val durationMs: Long,
    val playbackState: PlaybackState,
    val speed: Float,
    val overridePositionMs: Long? = null,
)
