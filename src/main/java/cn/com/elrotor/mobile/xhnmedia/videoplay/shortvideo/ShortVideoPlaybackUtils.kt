/*
 * Helpers for a player UI that turn a horizontal drag into a seek target, map positions to and
 * from a 0..1000 slider scale, format durations and speed labels, cycle through speed options and
 * test whether an observed position is near an expected one. Bad input such as a non-positive
 * duration, width or speed falls back to a fixed result instead of throwing.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

const val DEFAULT_POSITION_TOLERANCE_MS = 100L

internal fun computeSeekPosition(
    basePositionMs: Long,
    deltaPx: Float,
    widthPx: Float,
    durationMs: Long
): Long {
    // A drag across the full width moves by the whole duration, so base 10000, delta 270 over
    // width 1080 and duration 60000 give 0.25*60000+10000 = 25000.
    val safeDuration = durationMs.coerceAtLeast(0L)
    if (safeDuration <= 0L) return 0L
    // With no usable width there is no ratio, so the base position is only clamped.
    if (widthPx <= 0f) return basePositionMs.coerceIn(0L, safeDuration)
    val deltaRatio = deltaPx / widthPx
    val newPosition = (deltaRatio * safeDuration + basePositionMs).roundToLong()
    return newPosition.coerceIn(0L, safeDuration)
}

internal fun formatDuration(durationMs: Long): String {
    // Leftover milliseconds are dropped, so 3725000 gives 1:02:05 and 65000 gives 01:05.
    val totalSeconds = (durationMs / 1000L).coerceAtLeast(0L)
    val hours = totalSeconds / 3600L
    val minutes = (totalSeconds % 3600L) / 60L
    val seconds = totalSeconds % 60L
    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

internal fun formatSpeedLabel(speed: Float): String {
    val safeSpeed = speed.takeIf { it > 0f } ?: 1f
    // Whole speeds drop the decimal, so 2.0 gives 2x and 1.5 gives 1.5x.
    return if (safeSpeed % 1f == 0f) {
        "${safeSpeed.toInt()}x"
    } else {
        "${safeSpeed}x"
    }
}

internal fun formatSpeed(speed: Float): String {
    val safeSpeed = speed.takeIf { it > 0f } ?: 1f
    return String.format(Locale.US, "%.1fx", safeSpeed)
}

internal fun isWithinTolerance(
    expectedPositionMs: Long,
    observedPositionMs: Long,
    durationMs: Long,
    toleranceMs: Long = DEFAULT_POSITION_TOLERANCE_MS
): Boolean {
    val safeDuration = durationMs.coerceAtLeast(0L)
    // With zero duration there is nothing to compare, so any position counts as a match.
    if (safeDuration == 0L) return true
    val clampedExpected = expectedPositionMs.coerceIn(0L, safeDuration)
    val clampedObserved = observedPositionMs.coerceIn(0L, safeDuration)
    return abs(clampedExpected - clampedObserved) <= toleranceMs.coerceAtLeast(0L)
}

internal fun nextSpeed(current: Float, options: List<Float>, fallback: Float = 1f): Float {
    // The 0.01 margin absorbs float error, and an empty or unmatched list returns fallback. The
    // modulo wraps the last option back to the first.
    val index = options.indexOfFirst { kotlin.math.abs(it - current) < 0.01f }
    if (index < 0) return fallback
    val nextIndex = (index + 1) % options.size
    return options[nextIndex]
}

internal fun fractionToPosition(fraction: Float, durationMs: Long): Long {
    if (durationMs <= 0L) return 0L
    // The fraction uses a 0..1000 scale, so 250 of 60000 ms gives 15000.
    val safeFraction = fraction.coerceIn(0f, 1000f)
    return (safeFraction / 1000f * durationMs).roundToLong().coerceIn(0L, durationMs)
}

internal fun positionToFraction(positionMs: Long, durationMs: Long): Float {
    if (durationMs <= 0L) return 0f
    val clamped = positionMs.coerceIn(0L, durationMs)
    // This is the inverse of fractionToPosition, so 15000 of 60000 gives 250.
    return (clamped * 1000f / durationMs).coerceIn(0f, 1000f)
}
