/*
 * A player state whose UI state, source and Media3 session are read from three State views the
 * implementer supplies. The inherited uiState and source simply forward to those views, so Compose
 * screens and the surface composables read the same State objects.
 */
package cn.com.elrotor.mobile.videoplayer.unified.internal

import androidx.compose.runtime.State
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.media3.Media3PlaybackSession
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource

/** A player state backed by a Media3 session, which the surface composables draw. */
@UnstableApi
internal interface SessionBackedVideoPlayerState : VideoPlayerState {
    val sourceStateView: State<VideoSource?>
    val uiStateView: State<VideoPlayerUiState>
    val sessionStateView: State<Media3PlaybackSession?>

    override val uiState: State<VideoPlayerUiState> get() = uiStateView
    override val source: State<VideoSource?> get() = sourceStateView
    /**
     * Null while no Media3 session backs the player.
     */
    val session: State<Media3PlaybackSession?> get() = sessionStateView
}
