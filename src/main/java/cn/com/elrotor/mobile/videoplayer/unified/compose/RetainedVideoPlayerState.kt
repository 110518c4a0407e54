/*
 * Gets a player state from a holder that the caller owns, so the state can outlive this
 * composition. A factory for empty holders is also provided. Nothing here releases the state, so
 * whoever owns the holder must call its release.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource

/**
 * Creates a Video Player state holder owned by a retained holder.
 */
@OptIn(UnstableApi::class)
@Composable
fun rememberRetainedVideoPlayerState(
    holder: RetainedVideoPlayerStateHolder,
    source: VideoSource?,
    config: VideoPlayerConfig = VideoPlayerConfig(),
): VideoPlayerState {
    val context = LocalContext.current
    // The holder returns its stored state when the config is equal, so remember re-running with
    // the same holder yields the same instance.
    val state = remember(holder, config) {
        holder.getOrCreatePlayerState(
            context = context.applicationContext,
            config = config,
        )
    }
    // Passes the current source, including null, after every applied recomposition.
    SideEffect { state.setSource(source) }
    return state
}

/**
 * Creates an empty holder for [rememberRetainedVideoPlayerState].
 */
@OptIn(UnstableApi::class)
fun createRetainedVideoPlayerStateHolder(): RetainedVideoPlayerStateHolder =
    RetainedVideoPlayerStateHolder()
