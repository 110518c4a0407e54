package cn.com.elrotor.mobile.videoplayer.media3.session

import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.media3.Media3PlaybackSession

/**
 * Keeps the one playback session bound to the system media controls. The system media session
 * library (media3-session) is not served, so binding only records which session owns the controls.
 */
@UnstableApi
object Media3SystemSessionManager {
    @Volatile
    private var boundSession: Media3PlaybackSession? = null

    fun bind(session: Media3PlaybackSession) {
        boundSession = session
    }

    fun unbind(session: Media3PlaybackSession) {
        if (boundSession === session) boundSession = null
    }

    fun isBound(session: Media3PlaybackSession): Boolean = boundSession === session
}
