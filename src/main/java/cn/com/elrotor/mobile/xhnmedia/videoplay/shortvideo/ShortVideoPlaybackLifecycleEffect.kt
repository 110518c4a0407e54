/*
 * Pauses short-video playback when the player loses its context and resumes it later only if it
 * was playing or buffering at that moment. The activation effect reacts to changes in `active` and
 * `source`, keeping a remembered pending-resume flag between runs. The lifecycle effect registers
 * an observer that pauses on ON_PAUSE/ON_STOP and marks `wasPlaying`; on ON_START it bumps a
 * restart counter, and a LaunchedEffect keyed on that counter resumes once per restart. Inputs and
 * callbacks are read through rememberUpdatedState, so the observer, created once per owner, always
 * sees current values.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.com.elrotor.mobile.videoplayer.core.PlaybackState

/**
 * Example: with PLAYING and `active` turning false, the flag becomes true and playback pauses;
 * when `active` returns, the flag is cleared and resume fires once.
 */
@Composable
fun ShortVideoPlaybackContextActivationEffect(
    source: String?,
    active: Boolean,
    playbackState: PlaybackState,
    onPausePlayback: () -> Unit,
    onResumePlayback: () -> Unit,
) {
    // Not keyed on `source`, so a flag set for one source is still set if the source changes while
    // inactive.
    val pendingResume = remember { mutableStateOf(false) }
    LaunchedEffect(active, source) {
        // A null source only clears the flag, without pausing, so no later activation will resume.
        if (source == null) {
            setBooleanState(pendingResume, false)
            return@LaunchedEffect
        }

        // `playbackState` is the value captured when this effect run started, that is, in the
        // composition where `active` or `source` changed.
        if (!active) {
            setBooleanState(
                pendingResume,
                playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.BUFFERING,
            )
            onPausePlayback()
            return@LaunchedEffect
        }

        // The flag is cleared before the callback, so each pause yields at most one resume.
        if (isPendingFlagSet(pendingResume)) {
            setActiveFlag(pendingResume, false)
            onResumePlayback()
        }
    }
}

@Composable
fun ShortVideoPlaybackLifecycleEffect(
    lifecycleOwner: LifecycleOwner,
    active: Boolean,
    playbackState: PlaybackState,
    visible: Boolean = true,
    onPausePlayback: () -> Unit,
    onResumePlayback: () -> Unit,
    onStop: (() -> Unit)? = null,
) {
    // Keyed on the lifecycle owner, so a new owner starts with a cleared flag and zeroed counters.
    val wasPlaying = remember(lifecycleOwner) { mutableStateOf(false) }
    val restartCount = remember(lifecycleOwner) { mutableStateOf(0) }
    val resumeHandledCount = remember(lifecycleOwner) { mutableStateOf(0) }
    val updatedVisible = rememberUpdatedState(visible)
    val updatedActive = rememberUpdatedState(active)
    val updatedPlaybackState = rememberUpdatedState(playbackState)
    val updatedOnPausePlayback = rememberUpdatedState(onPausePlayback)
    val updatedOnResumePlayback = rememberUpdatedState(onResumePlayback)
    val updatedOnStop = rememberUpdatedState(onStop)

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
                    // Events while invisible or inactive are ignored entirely, so `wasPlaying`
                    // stays unset and no resume follows.
                    if (isActiveFlagSet(updatedVisible).not() || isFlagSet(updatedActive).not()) {
                        return@LifecycleEventObserver
                    }
                    if (readPlaybackState(updatedPlaybackState) == PlaybackState.PLAYING ||
                        readPlaybackState(updatedPlaybackState) == PlaybackState.BUFFERING
                    ) {
                        setFlagState(wasPlaying, true)
                    }
                    // Pause is requested even when not playing; only `wasPlaying` decides whether
                    // ON_START resumes.
                    readPauseCallback(updatedOnPausePlayback)()
                }

                Lifecycle.Event.ON_START -> {
                    // Bumping the counter restarts the resume effect below.
                    if (isFlagSet(updatedActive) && isFlagSet(wasPlaying)) {
                        setBooleanState(wasPlaying, false)
                        setIntState(restartCount, readRestartCount(restartCount) + 1)
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // Only clears the flag; the pause and stop calls happen in onDispose.
                    setFlagState(wasPlaying, false)
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Runs when the owner changes or the effect leaves composition, pausing and then invoking
        // the optional stop callback.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            setFlagState(wasPlaying, false)
            readPauseCallback(updatedOnPausePlayback)()
            readStopCallback(updatedOnStop)?.invoke()
        }
    }

    // Resumes playback once per restart, only while visible and active.
    LaunchedEffect(readRestartCount(restartCount), visible, active) {
        // A count of 0 means no restart has happened yet. An equal handled count means this
        // restart has already resumed. Example: the count becomes 1 and handled is 0, so resume
        // runs and handled becomes 1. A later `visible` toggle reruns this effect but skips,
        // because 1 equals 1. If the player was hidden at ON_START, the resume waits until
        // `visible` turns true.
        if (readRestartCount(restartCount) == 0 || readIntState(resumeHandledCount) == readRestartCount(restartCount) || !isActiveFlagSet(updatedVisible) || !isFlagSet(updatedActive)) {
            return@LaunchedEffect
        }

        setIntValue(resumeHandledCount, readRestartCount(restartCount))
        readResumeCallback(updatedOnResumePlayback)()
    }
}

/**
 * Each helper below only reads or writes a State value.
 */
private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setActiveFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isPendingFlagSet(state: MutableState<Boolean>): Boolean = state.value

private fun setFlagState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setIntState(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readIntState(state: MutableState<Int>): Int = state.value

private fun setIntValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun isFlagSet(state: State<Boolean>): Boolean = state.value

private fun isActiveFlagSet(state: State<Boolean>): Boolean = state.value

private fun readPauseCallback(state: State<() -> Unit>): () -> Unit = state.value

private fun readResumeCallback(state: State<() -> Unit>): () -> Unit = state.value

private fun readStopCallback(state: State<(() -> Unit)?>): (() -> Unit)? = state.value

private fun readRestartCount(state: MutableState<Int>): Int = state.value

private fun readPlaybackState(state: State<PlaybackState>): PlaybackState = state.value
