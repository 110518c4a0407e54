package cn.com.elrotor.mobile.videoplayer.unified.api

import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import cn.com.elrotor.mobile.videoplayer.core.PlaybackObserver

/** One player as the Compose screens hold it: its source, its UI state and its controls. */
@Stable
interface VideoPlayerState {
    val config: VideoPlayerConfig
    val uiState: State<VideoPlayerUiState>
    val source: State<VideoSource?>
    val controller: VideoPlayerController

    /** True when the video is landscape (or its size is not known yet). */
    fun isVideoSizeOk(): Boolean
    fun addObserver(observer: PlaybackObserver)
    fun removeObserver(observer: PlaybackObserver)
}

/** The control intents a screen sends to its player. */
interface VideoPlayerController {
    fun play()
    fun togglePlayPause()
    fun pause()
    fun seek(positionMs: Long)
    fun setMuted(muted: Boolean)
    fun toggleMute()
    fun setSpeed(speed: Float)
    fun enterFullScreen()
    fun exitFullScreen()
    fun toggleFullScreen()
    fun release()
}

/** A mute switch shared by the players of one scene, so the next item keeps the user's choice. */
open class VideoPlayerSharedMuteState(initialMuted: Boolean = true) {
    @Volatile
    var isMuted: Boolean = initialMuted
}

/** The news item a played video belongs to, for the watch history. */
data class VideoHistorySourceMetadata(
    val newsId: String?,
    val vid: String? = null,
    val classId: String? = null,
    val durationMs: Long = 0L,
)
