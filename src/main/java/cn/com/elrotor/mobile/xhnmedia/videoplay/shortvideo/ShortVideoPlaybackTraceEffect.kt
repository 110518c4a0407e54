/*
 * In debug builds only, logs how a short video's playback state and last-frame visibility change,
 * each line stamped with milliseconds since a start time. Changing enabled resets the start time
 * and clears the two flags. The flags keep each showLastFrame value from being logged again until
 * enabled changes.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.xhnmedia.BuildConfig

const val TRACE_TAG = "ShortVideoPlaybackTrace"

@Composable
fun ShortVideoPlaybackTraceEffect(
    enabled: Boolean,
    label: String?,
    playbackState: PlaybackState,
    isLastFrameActive: Boolean,
    isPlayStateActive: Boolean
) {
    // BuildConfig.DEBUG is a build-time constant, so release builds return before any remember
    // call and never create this state or these effects.
    if (!BuildConfig.DEBUG) return

    // Kept across recompositions, and moved to the current time by the reset effect below.
    var startTime by remember { mutableStateOf(SystemClock.elapsedRealtime()) }
    var loggedActive by remember { mutableStateOf(false) }
    var loggedInactive by remember { mutableStateOf(false) }

    // Runs on first composition and whenever enabled changes, restarting the clock and clearing
    // both flags.
    LaunchedEffect(enabled) {
        startTime = SystemClock.elapsedRealtime()
        loggedActive = false
        loggedInactive = false
    }

    // Logs again whenever playbackState, label or enabled changes.
    LaunchedEffect(enabled, label, playbackState) {
        Log.d(
            TRACE_TAG,
            "[$label] playbackState=$playbackState +${elapsedMillis(startTime)}ms"
        )
    }

    // Reruns each time the boolean toggles, and loggedActive stops a later true from logging
    // again.
    LaunchedEffect(enabled, label, isLastFrameActive) {
        if (isLastFrameActive && !loggedActive) {
            loggedActive = true
            Log.d(
                TRACE_TAG,
                "[$label] showLastFrame=true +${elapsedMillis(startTime)}ms"
            )
        }
    }

    LaunchedEffect(enabled, label, isLastFrameActive) {
        if (!isLastFrameActive && !loggedInactive) {
            loggedInactive = true
            Log.d(
                TRACE_TAG,
                "[$label] showLastFrame=false +${elapsedMillis(startTime)}ms"
            )
        }
    }
}

/**
 * Clamped so the printed offset is never negative.
 */
private fun elapsedMillis(startTime: Long): Long {
    return (SystemClock.elapsedRealtime() - startTime).coerceAtLeast(0L)
}
