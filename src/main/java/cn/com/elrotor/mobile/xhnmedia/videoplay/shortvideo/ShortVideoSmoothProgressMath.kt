@file:JvmName("ShortVideoSmoothProgressProjectorKt")

package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

// Kotlin source of ShortVideoSmoothProgressProjectorKt.java (its compiled form, which stays out of
// the build as a second copy): the projector calls these as top-level functions.

/** 短视频页统一平滑进度投影纯函数集合。 */
const val MIN_PROJECTION_MS = 200.0
const val MAX_PROJECTION_MS = 750.0
const val DEFAULT_PROGRESS_DELAY_MS = 250.0
const val MAX_PLAYBACK_SPEED = 8.0
const val DEFAULT_PLAYBACK_SPEED = 1.0
const val MIN_PLAYBACK_SPEED = 0.5
const val PROGRESS_FRAME_INTERVAL_MS = 100L
const val SMOOTHING_FACTOR = 0.5
const val PROGRESS_SCALE = 1000000.0

/** This is the same as clampProgressMillis. */
internal fun resolveProgressMillis(sample: ShortVideoProgressProjectionSample, durationMs: Long): Long =
    clampProgressMillis(sample, durationMs)

/** NaN, both infinities, zero and negatives all map to 0.0; 1.5f gives 1.5. */
fun Float.toFinitePositive(): Double = if (isInfinite() || isNaN() || this <= 0f) 0.0 else toDouble()

/** Speed follows the same rule, so an invalid speed reads as 0 and not as DEFAULT_PLAYBACK_SPEED. */
fun Float.toSafeProgressSpeed(): Double = toFinitePositive()

/**
 * The override position wins, then durationMs when playback is COMPLETED, then positionMs, clamped
 * to [0, durationMs]: a position of 5200 with a duration of 5000 gives 5000.
 */
internal fun clampProgressMillis(sample: ShortVideoProgressProjectionSample, durationMs: Long): Long =
    (sample.overridePositionMs
        ?: if (sample.playbackState == PlaybackState.COMPLETED) durationMs else sample.positionMs)
        .coerceIn(0L, durationMs.coerceAtLeast(0L))

/** Position over duration, within 0..1; 0 while the duration is unknown. */
fun computeProgressFraction(positionMs: Double, durationMs: Long): Float {
    if (durationMs <= 0L) return 0f
    return (positionMs / durationMs).coerceIn(0.0, 1.0).toFloat()
}
