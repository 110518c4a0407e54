/*
 * Holds constants for smoothing short-video progress, together with pure functions that turn a
 * progress sample into a displayed position in milliseconds and that sanitize float speeds.
 * resolveProgressMillis delegates directly to clampProgressMillis, and toSafeProgressSpeed
 * delegates directly to toFinitePositive, so each pair gives identical results.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState;

import kotlin.ranges.RangesKt;

/**
 * 短视频页统一平滑进度投影纯函数集合。
 */
public final class ShortVideoSmoothProgressProjectorKt {
    public static final double MIN_PROJECTION_MS = 200.0;
    public static final double MAX_PROJECTION_MS = 750.0;
    public static final double DEFAULT_PROGRESS_DELAY_MS = 250.0;
    public static final double MAX_PLAYBACK_SPEED = 8.0;
    public static final double DEFAULT_PLAYBACK_SPEED = 1.0;
    public static final double MIN_PLAYBACK_SPEED = 0.5;
    public static final long PROGRESS_FRAME_INTERVAL_MS = 100;
    public static final double SMOOTHING_FACTOR = 0.5;
    public static final double PROGRESS_SCALE = 1000000.0;

    public static final long resolveProgressMillis(ShortVideoProgressProjectionSample shortVideoProgressProjectionSample, long durationMs) {
        return clampProgressMillis(shortVideoProgressProjectionSample, durationMs);
    }

    /**
     * Maps NaN, either infinity, zero and any negative value to 0.0, and widens every other float
     * unchanged; for example, 1.5f gives 1.5 and -2f gives 0.0.
     */
    public static final double toFinitePositive(float value) {
        return ((Float.isInfinite(value) || Float.isNaN(value) || value <= 0.0f) ? 0.0d : value);
    }

    /**
     * An invalid speed becomes 0.0 rather than DEFAULT_PLAYBACK_SPEED, and no upper bound such as
     * MAX_PLAYBACK_SPEED is applied here, so 20f stays 20.0.
     */
    public static final double toSafeProgressSpeed(float value) {
        return toFinitePositive(value);
    }

    /**
     * A non-null override is used even while the state is COMPLETED; for example, an override of
     * 1200 with a duration of 5000 gives 1200, not 5000.
     */
    public static final long clampProgressMillis(ShortVideoProgressProjectionSample shortVideoProgressProjectionSample, long durationMs) {
        Long overridePosition = shortVideoProgressProjectionSample.overridePositionMs;
        // The override position wins, then durationMs when playback is COMPLETED, then positionMs.
        // The result is clamped to [0, durationMs], so a position of 5200 with a duration of 5000
        // gives 5000. A negative durationMs clamps to 0.
        return RangesKt.coerceIn(overridePosition != null ? overridePosition.longValue() : shortVideoProgressProjectionSample.playbackState == PlaybackState.COMPLETED ? durationMs : shortVideoProgressProjectionSample.positionMs, 0L, Math.max(durationMs, 0L));
    }
}
