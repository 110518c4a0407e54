/*
 * Holds smoothed playback progress as Compose float state and mirrors the position in milliseconds
 * into a shared holder. Playback updates pass through the projector, while seekTo writes a
 * position directly. Both paths clamp to the duration before publishing.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import kotlin.math.roundToLong

@Stable
internal class ShortVideoSmoothProgressState(
    positionMs: Long,
    durationMs: Long,
    private val projectedPositionHolder: ShortVideoProjectedPositionHolder,
) {

    private val projector = ShortVideoSmoothProgressProjector()
    private val progressState = mutableFloatStateOf(
        computeProgressFraction(
            positionMs = positionMs.toDouble(),
            durationMs = durationMs,
        ),
    )

    /**
     * Exposed as read-only FloatState, so only this class writes the fraction.
     */
    val progress: FloatState = progressState

    init {
        projectedPositionHolder.positionMs = positionMs.coerceIn(0L, durationMs.coerceAtLeast(0L))
    }

    /**
     * The projector is not touched here, so the next update still compares against the projector's
     * own state.
     */
    fun seekTo(positionMs: Long, durationMs: Long) {
        applyPosition(
            position = positionMs.toDouble(),
            durationMs = durationMs,
        )
    }

    fun update(sample: ShortVideoProgressProjectionSample, nowNanos: Long) {
        applyPosition(
            position = projector.project(sample, nowNanos),
            durationMs = sample.durationMs,
        )
    }

    private fun applyPosition(position: Double, durationMs: Long) {
        val safeDurationMs = durationMs.coerceAtLeast(0L)
        val clampedMillis = position.coerceIn(0.0, safeDurationMs.toDouble())
        // The holder gets a rounded millisecond value, e.g. 1234.6 becomes 1235, while the
        // fraction uses the unrounded position.
        projectedPositionHolder.positionMs = clampedMillis.roundToLong()
        progressState.floatValue = computeProgressFraction(
            positionMs = clampedMillis,
            durationMs = safeDurationMs,
        )
    }
}
