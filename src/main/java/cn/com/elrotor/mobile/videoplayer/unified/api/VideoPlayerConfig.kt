/*
 * Groups the options that decide how a player behaves: autoplay, looping, progress resume, which
 * controls are allowed, initial and shared mute, the playback scene and coordination, and
 * background playback.
 */
package cn.com.elrotor.mobile.videoplayer.unified.api

import androidx.compose.runtime.Immutable
import cn.com.elrotor.mobile.videoplayer.core.PlaybackCoordination
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene

/**
 * By default the player does not autoplay and starts unmuted, with every control allowed.
 * PlaybackCoordination.default() is evaluated for each instance built without an explicit
 * coordination.
 */
@Immutable
data class VideoPlayerConfig(
    val autoPlay: Boolean = false,
    val loop: Boolean = false,
    val resumeProgress: Boolean = true,
    val keepScreenOn: Boolean = true,
    val allowSeek: Boolean = true,
    val allowMute: Boolean = true,
    val allowSpeed: Boolean = true,
    val allowFullScreen: Boolean = true,
    val initialMuted: Boolean = false,
    val sharedMuteState: VideoPlayerSharedMuteState? = null,
    val unmuteSharedStateOnPlay: Boolean = false,
    val scene: PlaybackScene = PlaybackScene.UNKNOWN,
    val coordination: PlaybackCoordination = PlaybackCoordination.default(),
    val allowBackgroundPlayback: Boolean = false,
    val prepareOnSourceUpdate: Boolean = true
)
