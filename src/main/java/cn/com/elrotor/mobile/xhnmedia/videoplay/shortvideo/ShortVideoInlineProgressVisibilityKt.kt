/*
 * Shows an inline progress bar only after the same media has stayed enabled for a delay, and
 * decides whether progress may be shown at all. The composable keys its visibility state on the
 * page scope plus the media id, so switching media or toggling enabled starts again from hidden. A
 * launched effect then sets the state to visible once the delay passes. The two plain predicates
 * let callers skip unchanged playback updates and hide progress in unsuitable states.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import kotlinx.coroutines.delay
import kotlin.math.abs

internal const val defaultDelayMillis = 100L

internal const val progressEpsilon = 0.0001f

@Composable
fun rememberShortVideoInlineProgressVisibility(
    pageKey: String,
    mediaId: String?,
    enabled: Boolean,
    delayMillis: Long = defaultDelayMillis,
): Boolean {
    // A null or blank mediaId gives a null key, and a null key keeps the result false.
    val progressMediaKey = remember(pageKey, mediaId) {
        mediaId?.takeIf { it.isNotBlank() }?.let {
            ShortVideoInlineProgressMediaKey(scopeId = pageKey, mediaId = it)
        }
    }
    // A fresh false state is created whenever the key or enabled changes, so re-enabling restarts
    // the wait from hidden.
    val showProgressState = remember(progressMediaKey, enabled) { mutableStateOf(false) }
    val showProgress = showProgressState.value
    // The progress only becomes visible once the same media has stayed enabled for delayMillis.
    LaunchedEffect(progressMediaKey, enabled, delayMillis) {
        if (progressMediaKey == null || !enabled) {
            return@LaunchedEffect
        }
        // A negative delay is treated as zero, so progress shows almost immediately.
        delay(delayMillis.coerceAtLeast(0L))
        showProgressState.applyVisibility(visible = true)
    }

    // Checking the key and enabled directly means the result is false when either fails, whatever
    // the stored state holds.
    return progressMediaKey != null && enabled && showProgress
}

internal fun MutableState<Boolean>.applyVisibility(visible: Boolean) {
    value = visible
}

internal fun hasPlaybackChanged(
    force: Boolean,
    previousCurrentPage: Int,
    currentPage: Int,
    progressDelta: Float,
): Boolean {
    // Example: with no force and the same page, a delta of 0.00005 counts as unchanged, while
    // 0.0002 or -0.0002 counts as changed.
    return force ||
        previousCurrentPage != currentPage ||
        abs(progressDelta) > progressEpsilon
}

internal fun canShowProgress(
    suppressEnding: Boolean,
    isCurrentPage: Boolean,
    progressMediaId: String?,
    effectiveMediaId: String?,
    durationMs: Long,
    playbackState: PlaybackState,
    hideProgress: Boolean,
): Boolean {
    // The ids must be non-blank and equal, so two null ids never pass. Any playback state other
    // than the five listed hides the progress.
    return !suppressEnding &&
        isCurrentPage &&
        !hideProgress &&
        durationMs > 0L &&
        !progressMediaId.isNullOrBlank() &&
        progressMediaId == effectiveMediaId &&
        (playbackState == PlaybackState.PREPARED ||
            playbackState == PlaybackState.PLAYING ||
            playbackState == PlaybackState.PAUSED ||
            playbackState == PlaybackState.BUFFERING ||
            playbackState == PlaybackState.COMPLETED)
}
