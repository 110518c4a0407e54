/*
 * Draws a short-video progress bar from a projected position. When playback is running with a
 * positive duration and there is no drag or override, a per-frame loop feeds the latest sample to
 * the smooth progress state. Otherwise the state is aligned to a fixed target after composition.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

/**
 * 渲染投影播放位置的进度条。
 * 播放中每一帧用最新的 [speed] 等样本更新投影；拖动、覆盖位置或非播放状态时直接对齐到目标位置。
 */
@Composable
internal fun ShortVideoProjectedProgressBar(
    mediaKey: Any,
    positionMs: Long,
    durationMs: Long,
    playbackState: PlaybackState,
    speed: Float,
    isDragging: Boolean,
    dragPositionMs: Long,
    overridePositionMs: Long?,
    projectedPositionHolder: ShortVideoProjectedPositionHolder,
    modifier: Modifier = Modifier,
) {
    // A drag position wins over an override position, and either one stops animation.
    val displayPositionMs = when {
        isDragging -> dragPositionMs
        overridePositionMs != null -> overridePositionMs
        else -> null
    }
    val safeDurationMs = durationMs.coerceAtLeast(0L)
    // Example: COMPLETED with duration 30000 and position 29500 snaps to 30000. A negative
    // duration becomes 0, which forces the position to 0.
    val snappedPositionMs = (
        displayPositionMs
            ?: if (playbackState == PlaybackState.COMPLETED) {
                safeDurationMs
            } else {
                positionMs
            }
        ).coerceIn(0L, safeDurationMs)
    val shouldAnimate = displayPositionMs == null &&
        playbackState == PlaybackState.PLAYING &&
        safeDurationMs > 0L
    // This lets the running frame loop read the newest sample without restarting the effect.
    val currentProjection by rememberUpdatedState(
        ShortVideoProgressProjectionSample(
            mediaKey = mediaKey,
            positionMs = positionMs,
            durationMs = safeDurationMs,
            playbackState = playbackState,
            speed = speed,
            overridePositionMs = displayPositionMs,
        ),
    )
    // Keyed on mediaKey and shouldAnimate, so a new video or a switch between animating and
    // snapping builds a fresh state that starts at snappedPositionMs.
    val progressState = remember(mediaKey, shouldAnimate) {
        ShortVideoSmoothProgressState(
            snappedPositionMs,
            safeDurationMs,
            projectedPositionHolder,
        )
    }

    if (shouldAnimate) {
        // The loop is cancelled when shouldAnimate turns false, because this branch then leaves
        // composition.
        LaunchedEffect(progressState) {
            while (true) {
                withFrameNanos { frameTimeNanos ->
                    progressState.update(currentProjection, frameTimeNanos)
                }
            }
        }
    } else {
        // SideEffect runs after every successful composition, so the target is re-applied each
        // time the inputs change.
        SideEffect {
            progressState.seekTo(snappedPositionMs, safeDurationMs)
        }
    }

    ShortVideoAdaptiveProgressBar(
        progress = progressState.progress,
        isActive = isDragging,
        modifier = modifier,
    )
}

/** 位置占时长的比例，限制在 0..1；时长不大于 0 时为 0。 */
private fun toProgressFraction(positionMs: Double, durationMs: Long): Float {
    // This check prevents division by zero for an unknown or empty duration.
    if (durationMs <= 0L) {
        return 0f
    }
    return (positionMs / durationMs).toFloat().coerceIn(0f, 1f)
}
