/*
 * Shows a video player inline and, when full screen is both enabled and reported by the UI state,
 * also composes a full-screen host. Each composition reads the current UI state once and passes it
 * to the effects and content. One effect registers the player with a global playback registry, so
 * code elsewhere can query it and pause it, release it or take it out of full screen. A second
 * effect holds a keep-screen-on token while playback is playing or buffering. A cover URL is
 * picked from the poster, the cover and then the source URL, and it feeds both the overlay state
 * and the poster transition key.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.GlobalPlaybackHandleRegistry
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState

@OptIn(UnstableApi::class)
@Composable
internal fun VideoPlayer(
    state: VideoPlayerState,
    modifier: Modifier = Modifier,
    posterImageUrl: String? = null,
    coverUrl: String? = null,
    scaleType: ContentScale = ContentScale.Fit,
    showStandardControls: Boolean = true,
    enableFullScreen: Boolean = true,
    backgroundColor: Color = Color.Black,
    inlineInteraction: VideoPlayerInlineInteractionConfig = VideoPlayerInlineInteractionConfig(),
    inlineControls: VideoPlayerStandardInlineControlsConfig = VideoPlayerStandardInlineControlsConfig(),
    vodInlineControls: VideoPlayerStandardVodInlineControlsConfig =
        VideoPlayerStandardVodInlineControlsConfig(),
    vodInlineBarControls: VideoPlayerStandardVodInlineBarControlsConfig =
        VideoPlayerStandardVodInlineBarControlsConfig(),
    fullScreenInteraction: VideoPlayerFullScreenInteractionConfig =
        VideoPlayerFullScreenInteractionConfig(),
    vodFullScreenControls: VideoPlayerStandardVodFullScreenControlsConfig =
        VideoPlayerStandardVodFullScreenControlsConfig(),
    posterConfig: VideoPlayerPosterConfig = VideoPlayerPosterConfig(),
    topLeadingActions: @Composable BoxScope.() -> Unit = {},
    overlayContent: @Composable BoxScope.(
        VideoPlayerUiState,
        VideoPlayerController,
        VideoPlayerOverlayState,
    ) -> Unit = { _, _, _ -> },
) {
    val uiState = state.uiState.value
    ObserveGlobalPlayback(playerState = state)
    VideoPlayerKeepScreenOnEffect(enabled = state.config.keepScreenOn, state = uiState)
    // This shadows the parameter and turns a blank poster URL into null, so the fallbacks below
    // can reach the cover URL. For example, a poster of "  " with a cover of "a.jpg" gives a
    // posterUrl of "a.jpg".
    val posterImageUrl = posterImageUrl?.takeIf { it.isNotBlank() }

    val resolvedCoverUrl = firstNonBlank(
        posterImageUrl,
        coverUrl,
        state.source.value?.url,
    )
    val overlayPlayerUiState = videoPlayerOverlayState(
        resolvedCoverUrl,
        uiState,
        state,
        fullScreenInteraction,
    )
    VideoPlayerInlineContent(
        state,
        modifier,
        uiState,
        posterTransitionKey = resolvedCoverUrl,
        videoUrl = state.source.value?.url,
        posterUrl = posterImageUrl ?: coverUrl,
        posterContentScale = scaleType,
        showPosterOverPlayer = overlayPlayerUiState.showPoster,
        isActivePlayer = true,
        playerViewRecreateToken = 0L,
        inlineInteractionConfig = inlineInteraction,
        standardInlineControlsConfig = inlineControls,
        standardVodInlineControlsConfig = vodInlineControls.copy(enabled = showStandardControls && vodInlineControls.enabled),
        standardVodInlineBarControlsConfig = vodInlineBarControls.copy(showFullScreenButton = enableFullScreen && vodInlineBarControls.showFullScreenButton),
        posterConfig = posterConfig,
        overlayState = overlayPlayerUiState,
        inlineBackground = { Box(Modifier.fillMaxSize().background(backgroundColor)) },
        overlay = { ui, controller, overlay -> overlayContent(ui, controller, overlay); topLeadingActions() },
    )

    // The host is composed beside the inline content, not in place of it. It receives the raw
    // coverUrl rather than the resolved one.
    if (shouldShowFullScreenHost(enableFullScreen, uiState)) {
        VideoPlayerFullScreenHost(
            state,
            coverUrl,
            fullScreenInteraction,
            overlayPlayerUiState,
            vodFullScreenControls,
            posterConfig,
            scaleType,
            overlayContent,
        )
    }
}

/**
 * Registers this player with the global playback registry while [autoPauseEnabled] is set,
 * so it can be queried and paused, released or taken out of full screen from elsewhere.
 */
@Composable
internal fun ObserveGlobalPlayback(playerState: VideoPlayerState, autoPauseEnabled: Boolean = true) {
    // rememberUpdatedState lets the lambdas registered once below read the latest UI state and
    // controller without registering again.
    val uiState = rememberUpdatedState(playerState.uiState.value)
    val controller = rememberUpdatedState(playerState.controller)

    // A change to either key disposes the old registration before a new one is made.
    DisposableEffect(playerState, autoPauseEnabled) {
        if (!autoPauseEnabled) {
            // When auto-pause is off, nothing is registered, so the registry cannot pause or
            // release this player.
            onDispose { }
        } else {
            val handle = GlobalPlaybackHandleRegistry.register(
                { isPlayingOrBuffering(uiState.value.playbackState) },
                { uiState.value.isFullScreen },
                { controller.value.pause() },
                { controller.value.release() },
                { controller.value.exitFullScreen() },
            )

            // Unregisters when the player leaves composition or a key changes, so the registry
            // stops calling into this controller.
            onDispose {
                GlobalPlaybackHandleRegistry.unregister(handle)
            }
        }
    }
}

internal fun shouldShowFullScreenHost(
    enableFullScreen: Boolean,
    state: VideoPlayerUiState,
): Boolean {
    return enableFullScreen && state.isFullScreen
}

@Composable
internal fun VideoPlayerKeepScreenOnEffect(enabled: Boolean, state: VideoPlayerUiState) {
    val view = LocalView.current
    // Only this boolean is a key, so the token is taken when playback turns playing or buffering
    // and let go when it stops. A change from PLAYING to BUFFERING keeps the same token.
    val isPlaying = enabled && shouldKeepScreenOn(state)

    DisposableEffect(view, isPlaying) {
        if (!isPlaying) {
            onDispose { }
        } else {
            // The token returned here is handed back on release for the same view, which pairs
            // each acquire with exactly one release.
            val keepScreenOnToken = VideoPlayerKeepScreenOnRegistry.acquire(view)

            onDispose {
                VideoPlayerKeepScreenOnRegistry.release(view, keepScreenOnToken)
            }
        }
    }
}

/**
 * This backs the registry's is-playing query, which counts buffering as playing.
 */
internal fun isPlayingOrBuffering(state: PlaybackState): Boolean {
    return state == PlaybackState.PLAYING || state == PlaybackState.BUFFERING
}

/**
 * This applies the same playing-or-buffering rule as isPlayingOrBuffering, but to the whole UI
 * state.
 */
internal fun shouldKeepScreenOn(state: VideoPlayerUiState): Boolean {
    val playbackState = state.playbackState
    return playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.BUFFERING
}

// Poster URL wins as given, a blank cover URL is skipped, then the source URL, else "".
private fun firstNonBlank(posterImageUrl: String?, coverUrl: String?, sourceUrl: String?): String {
    return posterImageUrl ?: coverUrl?.takeIf { it.isNotBlank() } ?: sourceUrl ?: ""
}
