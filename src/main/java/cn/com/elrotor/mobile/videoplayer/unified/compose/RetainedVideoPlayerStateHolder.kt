/*
 * Keeps at most one player state together with the config it was built from.
 * getOrCreatePlayerState returns the stored state when the configs are equal; otherwise it
 * releases that state and stores a new one. release drops both.
 */
package cn.com.elrotor.mobile.videoplayer.unified.compose

import android.content.Context
import androidx.compose.runtime.Stable
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.core.DefaultVideoPlayerState

@Stable
@UnstableApi
class RetainedVideoPlayerStateHolder {
    private var playerState: DefaultVideoPlayerState? = null
    private var config: VideoPlayerConfig? = null

    internal fun getOrCreatePlayerState(
        context: Context,
        config: VideoPlayerConfig,
    ): DefaultVideoPlayerState {
        val existing = playerState
        if (existing != null && this.config == config) {
            return existing
        }

        // Releasing before building the new state leaves only one live player per holder when the
        // config changes.
        if (existing != null) {
            existing.release()
        }

        return DefaultVideoPlayerState(
            context = context.applicationContext,
            config = config,
        ).also {
            playerState = it
            this.config = config
        }
    }

    /**
     * The holder stays usable afterwards, and the next getOrCreatePlayerState builds a fresh
     * state.
     */
    fun release() {
        playerState?.release()
        playerState = null
        config = null
    }
}
