/*
 * Renders one inline video slot in Compose. When the slot is the active player and not in
 * fullscreen, it stacks a background, the video surface, a tap layer, VOD controls, an optional
 * poster, a center preview button and a caller overlay inside a black box. In every other case it
 * shows a black box, with only the poster when the slot is inactive. The helper functions decide
 * when the tap layer and the center button appear, and they route taps to the controller. Children
 * of a Box are drawn in declaration order, so each later layer sits above the earlier ones.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState

@Composable
fun VideoPlayerInlineContent(
        state: VideoPlayerState,
        modifier: Modifier,
        uiState: VideoPlayerUiState,
        posterTransitionKey: String,
        videoUrl: String?,
        posterUrl: String?,
        posterContentScale: ContentScale,
        showPosterOverPlayer: Boolean,
        isActivePlayer: Boolean,
        playerViewRecreateToken: Long,
        inlineInteractionConfig: VideoPlayerInlineInteractionConfig,
        standardInlineControlsConfig: VideoPlayerStandardInlineControlsConfig,
        standardVodInlineControlsConfig: VideoPlayerStandardVodInlineControlsConfig,
        standardVodInlineBarControlsConfig: VideoPlayerStandardVodInlineBarControlsConfig,
        posterConfig: VideoPlayerPosterConfig,
        overlayState: VideoPlayerOverlayState,
        inlineBackground: @Composable BoxScope.() -> Unit,
        overlay: @Composable BoxScope.(
                uiState: VideoPlayerUiState,
                controller: VideoPlayerController,
                overlayState: VideoPlayerOverlayState,
        ) -> Unit
) {
    // Only the active slot outside fullscreen hosts the live surface, so the surface is never
    // composed here while the player is fullscreen.
    if (isActivePlayer && !uiState.isFullScreen) {
        Box(modifier = modifier
                .fillMaxSize()
                .background(Color.Black)) {
            inlineBackground()

            // Changing playerViewRecreateToken disposes this VideoSurface composition and builds a
            // fresh one, even when state is unchanged.
            key(playerViewRecreateToken) {
                VideoSurface(
                        state = state,
                        modifier = Modifier.fillMaxSize()
                )
            }
            // The tap layer sits above the surface but below the controls, poster and overlay, so
            // those later siblings get pointer input before it.
            VideoPlayerInlineTapLayer(uiState, state.controller, inlineInteractionConfig)
            VideoPlayerStandardVodInlineControls(
                    uiState,
                    state.controller,
                    standardVodInlineControlsConfig,
                    standardVodInlineBarControlsConfig
            )
            // The poster is placed after the controls, so while shown it covers the surface, the
            // tap layer and the VOD controls.
            if (showPosterOverPlayer) {
                VideoPlayerPosterLayer(
                        state,
                        Modifier.fillMaxSize(),
                        posterUrl,
                        posterConfig,
                        contentScale = posterContentScale
                )
            }
            VideoPlayerStandardInlineCenterPreviewButtonLayer(
                    posterTransitionKey,
                    videoUrl,
                    state.source.value?.url,
                    uiState,
                    state.controller,
                    standardInlineControlsConfig.previewEnabled,
                    posterConfig,
                    standardInlineControlsConfig
            )
            // The caller overlay is composed last and is drawn above every built-in layer.
            overlay(uiState, state.controller, overlayState)
        }
    } else {
        // In fullscreen the player is rendered elsewhere; an inactive slot only shows its poster.
        Box(modifier = modifier
                .fillMaxSize()
                .background(Color.Black)) {
            // An active slot in fullscreen falls into this branch too and stays an empty black
            // box.
            if (!isActivePlayer) {
                VideoPlayerPosterLayer(
                        state,
                        Modifier.fillMaxSize(),
                        posterUrl,
                        posterConfig,
                        true,
                        posterContentScale
                )
            }
        }
    }

}

@Composable
fun VideoPlayerInlineTapLayer(
        uiState: VideoPlayerUiState,
        controller: VideoPlayerController,
        inlineInteractionConfig: VideoPlayerInlineInteractionConfig
) {
    // When disabled, no clickable box is composed, so taps reach whatever lies underneath.
    if (!isTapLayerEnabled(uiState, inlineInteractionConfig)) return
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .noRippleClickable {
                        performTapAction(inlineInteractionConfig.tapAction, controller)
                    })
}

@Composable
fun BoxScope.VideoPlayerStandardInlineCenterPreviewButtonLayer(
        posterTransitionKey: Any,
        videoUrl: String?,
        currentVideoUrl: String?,
        uiState: VideoPlayerUiState,
        controller: VideoPlayerController,
        previewEnabled: Boolean,
        posterConfig: VideoPlayerPosterConfig,
        standardInlineControlsConfig: VideoPlayerStandardInlineControlsConfig
) {
    if (!standardInlineControlsConfig.showCenterPreviewButton) return

    // Remembered per posterTransitionKey, so a new key starts the started-playback tracking again.
    val hasStartedPlayback = rememberVideoPosterHasStartedPlayback(posterTransitionKey, uiState.playbackState)
    val canShowButton = shouldShowCenterPreviewButton(
            uiState.playbackState,
            standardInlineControlsConfig.centerPreviewButtonConfig
    )
    // The poster still covers the player until playback has started.
    val posterCoversPlayer = posterConfig.keepPosterUntilPlaybackStarts && !hasStartedPlayback
    // The button is hidden if the config rejects the current playback state, if the poster still
    // covers the player, or if the slot is in preview state.
    if (!canShowButton || posterCoversPlayer ||
            isPreviewState(videoUrl, currentVideoUrl, uiState.playbackState, previewEnabled)
    ) return

    val playbackState = uiState.playbackState
    // The button is centered in the parent BoxScope, and clicking it toggles play and pause on the
    // shared controller.
    CenterPreviewGlassButton(
            playbackState,
            Modifier.align(Alignment.Center),
            controller::togglePlayPause
    )
}

fun performTapAction(
        action: VideoPlayerInlineTapAction,
        controller: VideoPlayerController,
) {
    // The when branches cover both tap actions, and None deliberately does nothing.
    when (action) {
        VideoPlayerInlineTapAction.None -> {
            // No tap interaction.
        }

        VideoPlayerInlineTapAction.TogglePlayPause -> {
            controller.togglePlayPause()
        }
    }
}

fun isTapLayerEnabled(
        uiState: VideoPlayerUiState,
        config: VideoPlayerInlineInteractionConfig
): Boolean {
    // Example: enabled is true, tapAction is TogglePlayPause and the state is BUFFERING, which
    // gives false, so taps are ignored while loading or preparing.
    return config.enabled &&
            config.tapAction != VideoPlayerInlineTapAction.None &&
            uiState.playbackState !in setOf(
            PlaybackState.BUFFERING, PlaybackState.PREPARING,
    )
}

// True when the player currently holds another source than this slot's video, or has not started yet.
fun isPreviewState(
        videoUrl: String?,
        currentVideoUrl: String?,
        playbackState: PlaybackState,
        previewEnabled: Boolean
): Boolean {
    // With preview disabled, nothing counts as preview, so the center button depends only on the
    // config and the poster.
    if (!previewEnabled) return false
    // Example: videoUrl "a" and currentVideoUrl "b" return true. If either URL is null or blank,
    // the URL check is skipped and only the IDLE test decides.
    if (!videoUrl.isNullOrBlank() && !currentVideoUrl.isNullOrBlank() && videoUrl != currentVideoUrl) {
        return true
    }
    // Once the same URL is playing or paused (not IDLE), the slot is no longer in preview.
    return playbackState == PlaybackState.IDLE
}
