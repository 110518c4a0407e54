/*
 * Turns coarse player position reports into a smoothly advancing playback position for each
 * display frame. Each call to project passes the latest sample and a frame time in nanoseconds.
 * The projector moves its own position forward by elapsed time and speed, then reconciles it with
 * the reported position: large jumps and backward seeks snap to the report, and smaller drift is
 * absorbed over a short catch-up window. A new media key, the first call, a non-playing or
 * overridden sample, or a zero duration re-primes the state from the sample. A frame gap longer
 * than maxFrameDeltaMs stops extrapolation until a fresh report arrives.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import kotlin.math.abs

internal class ShortVideoSmoothProgressProjector(
    private val catchUpDurationMs: Double = 200.0,
    private val snapDistanceMs: Double = 750.0,
    private val maxFrameDeltaMs: Double = 250.0,
) {

    private var primed = false
    private var source: Any? = null
    private var position = 0.0
    private var lastTimeNanos = 0L
    private var lastRawPosition = 0L
    private var playing = false
    private var velocity = 0.0
    private var remainingTime = 0.0
    /**
     * Set when a long frame gap finds no new report. While it is set, the position is held rather
     * than extrapolated until positionMs changes.
     */
    private var syncPending = false

    init {
        require(catchUpDurationMs > 0.0)
        require(snapDistanceMs > 0.0)
        require(maxFrameDeltaMs > 0.0)
    }

    fun project(sample: ShortVideoProgressProjectionSample, nowNanos: Long): Double {
        val durationMillis = sample.durationMs.coerceAtLeast(0L)
        val rawPosition = sample.positionMs.coerceIn(0L, durationMillis)
        val eventPosition = clampProgressMillis(sample, durationMillis)
        val shouldAdvance = sample.overridePositionMs == null &&
            sample.playbackState == PlaybackState.PLAYING &&
            durationMillis > 0L

        if (!primed || source != sample.mediaKey) {
            return restart(sample, eventPosition, rawPosition, nowNanos)
        }
        // Paused, overridden or zero-length samples, and the first playing frame after one of
        // them, re-prime from the sample without extrapolating.
        if (!shouldAdvance || !playing) {
            return restart(sample, eventPosition, rawPosition, nowNanos)
        }

        // Clamping keeps the elapsed time non-negative if the clock reads earlier than the last
        // frame; for example, 16_000_000 ns later gives 16.0 ms below.
        val safeNow = nowNanos.coerceAtLeast(lastTimeNanos)
        if (syncPending) {
            // After a long frame gap, hold the position until the player reports a new one
            if (rawPosition != lastRawPosition) {
                position = rawPosition.toDouble()
                lastRawPosition = rawPosition
                syncPending = false
            }
            lastTimeNanos = safeNow
            position = position.coerceIn(0.0, durationMillis.toDouble())
            return position
        }

        val elapsedMs = (safeNow - lastTimeNanos) / 1_000_000.0
        if (elapsedMs > maxFrameDeltaMs) {
            if (rawPosition != lastRawPosition) {
                position = rawPosition.toDouble()
                lastRawPosition = rawPosition
                syncPending = false
            } else {
                syncPending = true
            }
            resetCatchUp()
            lastTimeNanos = safeNow
            playing = true
            position = position.coerceIn(0.0, durationMillis.toDouble())
            return position
        }

        advance(elapsedMs, sample.speed.toFinitePositive())
        position = position.coerceIn(0.0, durationMillis.toDouble())

        if (rawPosition != lastRawPosition) {
            val correction = rawPosition - position
            // A drop of 100 ms or more, e.g. 5000 to 4900, or a gap of at least snapDistanceMs
            // jumps straight to the report. Easing applies only to smaller differences.
            val isSeekBackward = lastRawPosition - rawPosition >= 100L
            if (syncPending || isSeekBackward || abs(correction) >= snapDistanceMs) {
                position = rawPosition.toDouble()
                resetCatchUp()
            } else if (abs(correction) <= 8.0) {
                resetCatchUp()
            } else {
                // Spread small drifts over the catch-up window instead of jumping
                velocity = correction
                remainingTime = catchUpDurationMs
            }
            lastRawPosition = rawPosition
            syncPending = false
        }

        source = sample.mediaKey
        lastTimeNanos = safeNow
        playing = true
        position = position.coerceIn(0.0, durationMillis.toDouble())
        return position
    }

    private fun restart(
        sample: ShortVideoProgressProjectionSample,
        position: Long,
        rawPosition: Long,
        nowNanos: Long,
    ): Double {
        primed = true
        source = sample.mediaKey
        this.position = position.toDouble()
        lastTimeNanos = nowNanos.coerceAtLeast(0L)
        lastRawPosition = rawPosition
        playing = sample.overridePositionMs == null &&
            sample.playbackState == PlaybackState.PLAYING &&
            sample.durationMs > 0L
        syncPending = false
        resetCatchUp()
        return this.position
    }

    private fun advance(elapsedMs: Double, speed: Double) {
        if (elapsedMs <= 0.0) return
        val baseAdvance = elapsedMs * speed
        var correction = 0.0
        if (remainingTime > 0.0 && abs(velocity) > 0.5) {
            val fraction = (elapsedMs / remainingTime).coerceIn(0.0, 1.0)
            // The step is held between half and double baseAdvance. Example: 16 ms at speed 1,
            // with 100 ms owed and 200 ms left, gives fraction 0.08 and correction 8, so the
            // position moves 24 and 92 ms stay owed.
            correction = (velocity * fraction).coerceIn(-baseAdvance * 0.5, baseAdvance * 1.0)
            velocity -= correction
            remainingTime = (remainingTime - elapsedMs).coerceAtLeast(0.0)
            if (abs(velocity) <= 0.5) {
                resetCatchUp()
            } else if (remainingTime == 0.0) {
                // If the window ends with more than 0.5 ms still owed, a fresh window starts so
                // the rest keeps draining.
                remainingTime = catchUpDurationMs
            }
        }
        position += baseAdvance + correction
    }

    private fun resetCatchUp() {
        velocity = 0.0
        remainingTime = 0.0
    }

}
