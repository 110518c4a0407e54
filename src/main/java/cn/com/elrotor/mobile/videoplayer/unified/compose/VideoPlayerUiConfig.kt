package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.compose.runtime.Immutable

/** What a tap on the inline player does. */
enum class VideoPlayerInlineTapAction { None, TogglePlayPause }

/** What a tap on the full-screen player does. */
enum class VideoPlayerFullScreenTapAction { None, ToggleControls, TogglePlayPause }

@Immutable
data class VideoPlayerInlineInteractionConfig(
    val enabled: Boolean = true,
    val tapAction: VideoPlayerInlineTapAction = VideoPlayerInlineTapAction.TogglePlayPause,
)

/** In which playback states the round centre button shows. */
@Immutable
data class VideoPlayerCenterPreviewButtonConfig(
    val showWhenPaused: Boolean = true,
    val showWhenCompleted: Boolean = true,
    val showWhenError: Boolean = true,
)

@Immutable
data class VideoPlayerStandardInlineControlsConfig(
    val showCenterPreviewButton: Boolean = true,
    val centerPreviewButtonConfig: VideoPlayerCenterPreviewButtonConfig = VideoPlayerCenterPreviewButtonConfig(),
    /** A slot whose video the player does not hold (or has not started) counts as a preview. */
    val previewEnabled: Boolean = false,
)

/** The bottom bar of an inline VOD player: play/pause, time and seek bar. */
@Immutable
data class VideoPlayerStandardVodInlineControlsConfig(
    val enabled: Boolean = true,
    val showSeekBar: Boolean = true,
    val showTime: Boolean = true,
)

@Immutable
data class VideoPlayerFullScreenInteractionConfig(
    val enabled: Boolean = true,
    val tapAction: VideoPlayerFullScreenTapAction = VideoPlayerFullScreenTapAction.ToggleControls,
    val autoHideControlsMs: Long = 3_000L,
    val tapPlayPauseWhenControlsVisible: Boolean = false,
)

@Immutable
data class VideoPlayerStandardVodFullScreenControlsConfig(
    val showPlayPauseControl: Boolean = true,
    val showSeekBar: Boolean = true,
    val speedEnabled: Boolean = true,
    val speedOptions: List<Float> = listOf(2f, 1.5f, 1.25f, 1f),
    val speedTextProvider: ((Float) -> String)? = null,
    val onDismissRequest: (() -> Unit)? = null,
)

/** When the cover shows over the player, and its loading and play-icon decorations. */
@Immutable
data class VideoPlayerPosterConfig(
    val showPlayIcon: Boolean = true,
    val keepPosterUntilPlaybackStarts: Boolean = true,
    val visibleDelayMillis: Long = 0L,
    val loadingDelayMillis: Long = 300L,
)

/** What the poster layer shows now. */
@Immutable
data class VideoPosterPresentationState(
    val showPoster: Boolean,
    val showLoading: Boolean,
    val showIdleControls: Boolean,
)

/** The player's overlay facts handed to overlay content. */
@Immutable
data class VideoPlayerOverlayState(
    val coverUrl: String,
    val showPoster: Boolean,
    val showLoading: Boolean,
    val showIdleControls: Boolean,
    val isFullScreen: Boolean,
)
