/*
 * Draws the Compose controls around one player: the poster layer, the round centre button, the
 * inline VOD bottom bar and a full-screen dialog host. Each reads VideoPlayerUiState and sends its
 * intents through VideoPlayerController. Poster, loading mark and idle play button all come from
 * rememberVideoPosterPresentationState, keyed by the source or poster URL. Time text goes through
 * formatPlaybackTime, and the seek bar keeps its own drag value, seeking only when a drag ends. A
 * registry counts keep-screen-on tokens per view, so the flag stays set while any holder remains.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import java.util.Locale

/** Keeps the screen on while any player on a view holds a token. */
internal object VideoPlayerKeepScreenOnRegistry {
    /**
     * Tokens held per view; a view stays in the map only while it holds at least one token.
     */
    private val tokens = HashMap<View, MutableSet<Any>>()

    /**
     * Each call makes a new token, so two acquires on one view need two releases before the screen
     * may turn off.
     */
    fun acquire(view: View): Any {
        val token = Any()
        tokens.getOrPut(view) { mutableSetOf() }.add(token)
        view.keepScreenOn = true
        return token
    }

    fun release(view: View, token: Any) {
        // A view with no entry, such as one whose tokens are all released, returns at once.
        val held = tokens[view] ?: return
        held.remove(token)
        // The flag clears only with the last token. For example, two players on one view acquire A
        // and B: releasing A keeps the screen on, and releasing B clears it and drops the view's
        // entry.
        if (held.isEmpty()) {
            tokens.remove(view)
            view.keepScreenOn = false
        }
    }
}

/**
 * The poster state restarts whenever the source URL changes. Full screen counts only while
 * full-screen interaction is enabled.
 */
@Composable
internal fun videoPlayerOverlayState(
    coverUrl: String,
    uiState: VideoPlayerUiState,
    state: VideoPlayerState,
    fullScreenInteraction: VideoPlayerFullScreenInteractionConfig,
): VideoPlayerOverlayState {
    val presentation = rememberVideoPosterPresentationState(
        resetKey = state.source.value?.url,
        visible = true,
        playbackState = uiState.playbackState,
    )
    return VideoPlayerOverlayState(
        coverUrl = coverUrl,
        showPoster = presentation.showPoster,
        showLoading = presentation.showLoading,
        showIdleControls = presentation.showIdleControls,
        isFullScreen = uiState.isFullScreen && fullScreenInteraction.enabled,
    )
}

/** The round centre button shows only in the states the config names. */
fun shouldShowCenterPreviewButton(playbackState: PlaybackState, config: VideoPlayerCenterPreviewButtonConfig): Boolean =
    when (playbackState) {
        // Any other state, playing and buffering included, falls to the else branch and hides the
        // button.
        PlaybackState.PAUSED -> config.showWhenPaused
        PlaybackState.COMPLETED -> config.showWhenCompleted
        PlaybackState.ERROR -> config.showWhenError
        else -> false
    }

/**
 * The label names what a tap would do: pause while playing or buffering, replay after completion,
 * retry after an error, and play otherwise.
 */
private fun centerButtonLabel(playbackState: PlaybackState): String = when (playbackState) {
    PlaybackState.PLAYING, PlaybackState.BUFFERING -> "暂停"
    PlaybackState.COMPLETED -> "重播"
    PlaybackState.ERROR -> "重试"
    else -> "播放"
}

@Composable
fun CenterPreviewGlassButton(playbackState: PlaybackState, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .size(56.dp)
            .clip(CircleShape)
            .background(Color(0x99000000))
            .noRippleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(centerButtonLabel(playbackState), color = Color.White, fontSize = 13.sp)
    }
}

/** mm:ss, or h:mm:ss from an hour up. */
internal fun formatPlaybackTime(ms: Long): String {
    // Negative input counts as zero. For example, 3_725_000 ms gives 3725 s, which is 1 h 2 m 5 s,
    // shown as "1:02:05"; 65_000 ms gives "01:05".
    val totalSeconds = (ms.coerceAtLeast(0L) / 1000L)
    val h = totalSeconds / 3600
    val m = totalSeconds % 3600 / 60
    val s = totalSeconds % 60
    return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
}

@Composable
private fun PlaybackSeekBar(uiState: VideoPlayerUiState, controller: VideoPlayerController, modifier: Modifier) {
    val duration = uiState.durationMs
    // Holds the thumb fraction during a drag and is null otherwise, so playback updates cannot
    // pull the thumb back mid-drag.
    var dragging by remember { mutableStateOf<Float?>(null) }
    // With no drag, position over duration is clamped to 0..1; for example, 50_000 of 200_000 ms
    // gives 0.25. A duration of 0 gives 0, and the slider is disabled.
    val fraction = dragging ?: if (duration > 0) (uiState.positionMs.toFloat() / duration).coerceIn(0f, 1f) else 0f
    // Seeks once, when the drag ends; a release at 0.25 of 200_000 ms seeks to 50_000 ms before
    // the drag value clears.
    Slider(
        value = fraction,
        onValueChange = { dragging = it },
        onValueChangeFinished = {
            dragging?.let { controller.seek((it * duration).toLong()) }
            dragging = null
        },
        enabled = duration > 0,
        modifier = modifier,
    )
}

/** The inline VOD bottom bar: play/pause, time, seek bar, mute, speed and full screen. */
@Composable
fun BoxScope.VideoPlayerStandardVodInlineControls(
    uiState: VideoPlayerUiState,
    controller: VideoPlayerController,
    controlsConfig: VideoPlayerStandardVodInlineControlsConfig,
    barConfig: VideoPlayerStandardVodInlineBarControlsConfig,
) {
    // If either config is disabled, nothing is drawn.
    if (!controlsConfig.enabled || !barConfig.enabled) return
    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(Color(0x66000000))
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ControlText(centerButtonLabel(uiState.playbackState)) { controller.togglePlayPause() }
        if (controlsConfig.showTime) {
            Text(
                "${formatPlaybackTime(uiState.positionMs)}/${formatPlaybackTime(uiState.durationMs)}",
                color = Color.White,
                fontSize = 11.sp,
            )
        }
        if (controlsConfig.showSeekBar) {
            PlaybackSeekBar(uiState, controller, Modifier.weight(1f).padding(horizontal = 6.dp))
        } else {
            // An empty weighted box stands in for the seek bar, so the buttons after it stay at
            // the right edge.
            Box(Modifier.weight(1f))
        }
        if (barConfig.allowMute) {
            ControlText(if (uiState.isMuted) "开声" else "静音") { controller.toggleMute() }
        }
        if (barConfig.allowSpeed) {
            // A fixed speedText wins, then the provider, then the raw speed, such as "1.5X".
            val text = barConfig.speedText ?: barConfig.speedTextProvider?.invoke(uiState.speed) ?: "${uiState.speed}X"
            ControlText(text) {
                val options = barConfig.speedOptions
                // Steps to the next option, wrapping round. With the list [2, 1.5, 1.25, 1] and
                // speed 1, index 3 + 1 mod 4 picks 2. A speed not in the list gives index -1 + 1 =
                // 0, which is the first option.
                val next = options[(options.indexOf(uiState.speed) + 1).mod(options.size)]
                // When onSpeedSelected is set it gets the choice, and controller.setSpeed is not
                // called.
                barConfig.onSpeedSelected?.invoke(next) ?: controller.setSpeed(next)
            }
        }
        if (barConfig.showFullScreenButton) {
            ControlText("全屏") { controller.enterFullScreen() }
        }
    }
}

@Composable
private fun ControlText(text: String, onClick: () -> Unit) {
    Text(
        text,
        color = Color.White,
        fontSize = 12.sp,
        modifier = Modifier
            .padding(6.dp)
            .noRippleClickable { onClick() },
    )
}

/** The cover over the player, with a loading mark and a play button while idle. */
@Composable
fun VideoPlayerPosterLayer(
    state: VideoPlayerState,
    modifier: Modifier,
    posterUrl: String?,
    posterConfig: VideoPlayerPosterConfig,
    forcePoster: Boolean = false,
    contentScale: ContentScale = ContentScale.Crop,
) {
    val uiState = state.uiState.value
    val presentation = rememberVideoPosterPresentationState(
        resetKey = posterUrl,
        visible = true,
        playbackState = uiState.playbackState,
        forcePosterOnIdle = forcePoster,
        posterConfig = posterConfig,
        disablePoster = forcePoster,
    )
    // While the presentation hides the poster, nothing is drawn over the video.
    if (!presentation.showPoster) return
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // With a blank URL only the image is skipped; the loading mark or button still shows.
        if (!posterUrl.isNullOrBlank()) {
            AsyncImage(model = posterUrl, contentDescription = null, contentScale = contentScale, modifier = Modifier.fillMaxSize())
        }
        // The loading mark takes precedence over the play button.
        if (presentation.showLoading) {
            CircularProgressIndicator(color = Color.White)
        } else if (forcePoster || presentation.showIdleControls) {
            CenterPreviewGlassButton(uiState.playbackState) { state.controller.play() }
        }
    }
}

/** The player in a full-screen window while the UI state is full screen; back leaves it. */
@Composable
internal fun VideoPlayerFullScreenHost(
    state: VideoPlayerState,
    coverUrl: String?,
    interaction: VideoPlayerFullScreenInteractionConfig,
    overlayState: VideoPlayerOverlayState,
    controls: VideoPlayerStandardVodFullScreenControlsConfig,
    posterConfig: VideoPlayerPosterConfig,
    scaleType: ContentScale,
    overlayContent: @Composable BoxScope.(VideoPlayerUiState, VideoPlayerController, VideoPlayerOverlayState) -> Unit,
) {
    val controller = state.controller
    val uiState = state.uiState.value
    // A given onDismissRequest replaces exitFullScreen. Back, the dialog's own dismiss and both
    // exit buttons all go through this.
    val dismiss = { controls.onDismissRequest?.invoke() ?: controller.exitFullScreen() }
    var controlsVisible by remember { mutableStateOf(true) }
    // Keyed on visibility and playback state, so any change restarts the wait. Visible controls
    // hide after autoHideControlsMs only while playing, 3000 ms by default; pausing first cancels
    // the hide.
    LaunchedEffect(controlsVisible, uiState.playbackState) {
        if (controlsVisible && interaction.autoHideControlsMs > 0 && uiState.playbackState == PlaybackState.PLAYING) {
            delay(interaction.autoHideControlsMs)
            controlsVisible = false
        }
    }
    Dialog(onDismissRequest = dismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        BackHandler { dismiss() }
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            VideoSurface(state = state, modifier = Modifier.fillMaxSize(), scale = scaleType)
            VideoPlayerPosterLayer(state, Modifier.fillMaxSize(), coverUrl, posterConfig, contentScale = scaleType)
            // The tap catcher sits above the poster but below the controls, so button taps reach
            // the buttons first.
            if (interaction.enabled && interaction.tapAction != VideoPlayerFullScreenTapAction.None) {
                Box(Modifier.fillMaxSize().noRippleClickable {
                    // TogglePlayPause always toggles. Under ToggleControls, a tap toggles playback
                    // when controls are visible and tapPlayPauseWhenControlsVisible is set;
                    // otherwise it shows or hides the controls.
                    when {
                        interaction.tapAction == VideoPlayerFullScreenTapAction.TogglePlayPause -> controller.togglePlayPause()
                        controlsVisible && interaction.tapPlayPauseWhenControlsVisible -> controller.togglePlayPause()
                        else -> controlsVisible = !controlsVisible
                    }
                })
            }
            if (controlsVisible) {
                Row(
                    modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ControlText("返回") { dismiss() }
                }
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Color(0x66000000))
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (controls.showPlayPauseControl) {
                        ControlText(centerButtonLabel(uiState.playbackState)) { controller.togglePlayPause() }
                    }
                    Text(
                        "${formatPlaybackTime(uiState.positionMs)}/${formatPlaybackTime(uiState.durationMs)}",
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                    if (controls.showSeekBar) {
                        PlaybackSeekBar(uiState, controller, Modifier.weight(1f).padding(horizontal = 8.dp))
                    } else {
                        Box(Modifier.weight(1f))
                    }
                    // The speed button needs the full-screen switch, the player config's
                    // allowSpeed and at least one option.
                    if (controls.speedEnabled && state.config.allowSpeed && controls.speedOptions.isNotEmpty()) {
                        val text = controls.speedTextProvider?.invoke(uiState.speed) ?: "${uiState.speed}X"
                        ControlText(text) {
                            val options = controls.speedOptions
                            // Cycles the same way as the inline bar: the next option after the
                            // current speed, or the first when the speed is not listed.
                            controller.setSpeed(options[(options.indexOf(uiState.speed) + 1).mod(options.size)])
                        }
                    }
                    ControlText("退出全屏") { dismiss() }
                }
            }
            // Overlay content is composed last, so it draws above every other layer.
            overlayContent(uiState, controller, overlayState)
        }
    }
}
