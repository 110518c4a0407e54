/*
 * Works out, from the playback state, whether a video player shows its poster, a loading indicator
 * and an idle play icon. rememberVideoPosterPresentationState first records whether playback has
 * reached PLAYING since resetKey last changed. It passes that flag to shouldShowPoster, whose
 * negated result becomes the autoHide input for poster visibility. Loading and idle controls are
 * shown only while the view is visible and the poster is shown.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import kotlinx.coroutines.delay

/**
 * Returns false until playback has started. After that it is true when forced or when the state is
 * PAUSED or COMPLETED. For example, started with BUFFERING and not forced gives false.
 */
fun shouldShowPoster(
    playbackState: PlaybackState,
    hasStarted: Boolean,
    forcePosterOnIdle: Boolean,
): Boolean {
    if (!hasStarted) {
        return false
    }
    return forcePosterOnIdle ||
        playbackState == PlaybackState.PAUSED ||
        playbackState == PlaybackState.COMPLETED
}

@Composable
internal fun rememberVideoPosterPresentationState(
    resetKey: Any?,
    visible: Boolean,
    playbackState: PlaybackState,
    forcePosterOnIdle: Boolean = false,
    posterConfig: VideoPlayerPosterConfig = VideoPlayerPosterConfig(),
    disablePoster: Boolean = false,
): VideoPosterPresentationState {
    val hasStartedPlayback = rememberVideoPosterHasStartedPlayback(
        resetKey = resetKey,
        playbackState = playbackState,
    )
    val showPosterCore = shouldShowPoster(
        playbackState = playbackState,
        hasStarted = hasStartedPlayback,
        forcePosterOnIdle = forcePosterOnIdle,
    )
    // disablePoster forces showPoster to true, but the two checks below then turn the loading
    // indicator and idle controls off.
    val showPoster = if (disablePoster) {
        true
    } else {
        rememberVideoPosterVisible(
            key = resetKey,
            active = visible,
            autoHide = !showPosterCore,
            delayMillis = posterConfig.visibleDelayMillis.coerceAtLeast(0L),
        )
    }
    val showLoading = if (disablePoster || !visible || !showPoster) {
        false
    } else {
        rememberVideoPosterLoadingVisible(
            resetKey = resetKey,
            loading = playbackState == PlaybackState.PREPARING ||
                playbackState == PlaybackState.BUFFERING,
            delayMillis = posterConfig.loadingDelayMillis.coerceAtLeast(0L),
        )
    }
    val showIdleControls = if (disablePoster || !visible || !showPoster) {
        false
    } else {
        posterConfig.showPlayIcon && isIdlePlayback(playbackState)
    }
    return VideoPosterPresentationState(
        showPoster = showPoster,
        showLoading = showLoading,
        showIdleControls = showIdleControls,
    )
}

@Composable
internal fun rememberVideoPosterHasStartedPlayback(
    resetKey: Any?,
    playbackState: PlaybackState,
): Boolean {
    // Keyed on resetKey, so a new key starts again from false. Once set true, the early return
    // below keeps it true until the key changes.
    val hasStartedPlaybackState = remember(resetKey) { mutableStateOf(false) }
    LaunchedEffect(resetKey, playbackState) {
        if (hasStartedPlaybackState.value) {
            return@LaunchedEffect
        }
        if (playbackState == PlaybackState.PLAYING) {
            hasStartedPlaybackState.value = true
        }
    }
    return hasStartedPlaybackState.value
}

@Composable
internal fun rememberVideoPosterLoadingVisible(
    resetKey: Any?,
    loading: Boolean,
    delayMillis: Long = 0L,
): Boolean {
    // The first value is true only when loading with no delay, so the indicator appears on first
    // composition. With a 300 ms delay, if loading ends after 200 ms, the effect restarts, cancels
    // the wait and the indicator never shows.
    val loadingState = remember(resetKey) {
        mutableStateOf(loading && delayMillis <= 0L)
    }
    LaunchedEffect(resetKey, loading, delayMillis) {
        if (!loading) {
            loadingState.value = false
            return@LaunchedEffect
        }
        if (delayMillis > 0L) {
            delay(delayMillis)
        }
        loadingState.value = true
    }
    return loadingState.value
}

/**
 * Any state other than PLAYING, PREPARING or BUFFERING counts as idle, including PAUSED and
 * COMPLETED.
 */
internal fun isIdlePlayback(
    playbackState: PlaybackState,
): Boolean {
    return playbackState != PlaybackState.PLAYING &&
        playbackState != PlaybackState.PREPARING &&
        playbackState != PlaybackState.BUFFERING
}
