/*
 * Builds a player state tied to this composition. It is created once per config and receives the
 * current source after every applied recomposition. It is released when it leaves the composition
 * or is replaced.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.core.DefaultVideoPlayerState

/**
 * Creates a Video Player state holder owned by the current Compose lifecycle.
 */
@OptIn(UnstableApi::class)
@Composable
fun rememberVideoPlayerState(
    source: VideoSource?,
    config: VideoPlayerConfig = VideoPlayerConfig(),
): VideoPlayerState {
    val context = LocalContext.current
    // A changed config builds a new state, and the effect keyed on state then releases the old
    // one.
    val state = remember(config) {
        DefaultVideoPlayerState(context.applicationContext, config)
    }
    // Runs after each applied recomposition, so setSource also gets repeated calls with an
    // unchanged source.
    SideEffect { state.setSource(source) }
    DisposableEffect(state) { onDispose { state.release() } }
    return state
}
