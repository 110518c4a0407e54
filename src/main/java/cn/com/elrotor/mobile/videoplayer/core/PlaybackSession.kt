package cn.com.elrotor.mobile.videoplayer.core

import android.view.ViewGroup

// Kotlin source of PlayerActions.java, PlaybackSession.java and ViewHostPlaybackSession.java
// (their compiled form with DefaultImpls): Kotlin sessions implement these members as properties,
// which a Java interface cannot take, so the Java copies stay out of the build.

interface PlayerActions {
    val isReady: Boolean
    val isPlaying: Boolean
    val isBuffering: Boolean
    fun start()
    fun pause()
    fun resume()
    fun seekTo(positionMs: Long)
    fun retry()
    fun replay(autoStart: Boolean = true)
    fun setMuted(muted: Boolean)
    fun setSpeed(speed: Float)
    fun stop()
    fun reset()
    fun release()
    fun onBackPressed(): Boolean
}

/** Player controls plus a request, a changeable session id, observers and plugins. */
interface PlaybackSession : PlayerActions {
    val sessionId: String
    fun prepare(request: PlaybackRequest)
    val request: PlaybackRequest?
    val snapshot: PlaybackSnapshot
    fun addObserver(observer: PlaybackObserver)
    fun removeObserver(observer: PlaybackObserver)
    fun addPlugin(plugin: PlaybackPlugin)
    fun setSessionId(sessionId: String)
    val playerProfile: PlayerProfile
}

/** A session that is attached to a host ViewGroup and later detached from it. */
interface ViewHostPlaybackSession : PlaybackSession {
    fun attach(vessel: ViewGroup)
    fun detach()
}
