/*
 * Holds the Compose-observable state for one video player and drives a Media3 playback session
 * that is created only when needed. setSource resets the UI state, then creates, prepares or
 * releases the session based on the source's URL and the config. Controller actions pass through
 * private functions that check the config's allow flags before touching the session. The session
 * reports back through onSnapshot, which copies each snapshot into uiState. The observers set and
 * the fullScreen flag live here, so they carry over when the session is released and rebuilt, and
 * each play path reapplies the mute setting before starting.
 */
package cn.com.elrotor.mobile.videoplayer.unified.core

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.util.UnstableApi

import cn.com.elrotor.mobile.videoplayer.core.DefaultPlaybackCoordinator
import cn.com.elrotor.mobile.videoplayer.core.DefaultPlayerProfile
import cn.com.elrotor.mobile.videoplayer.core.ManuscriptPlaybackQuickTrackingPlugin
import cn.com.elrotor.mobile.videoplayer.core.PlaybackObserver
import cn.com.elrotor.mobile.videoplayer.core.PlaybackRequest
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSourceType
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.core.VideoHistoryPlaybackMetadata
import cn.com.elrotor.mobile.videoplayer.core.VideoHistoryPlaybackPlugin
import cn.com.elrotor.mobile.videoplayer.media3.Media3PlaybackSession
import cn.com.elrotor.mobile.videoplayer.media3.Media3PlayerEngine
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoHistorySourceMetadata
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.internal.SessionBackedVideoPlayerState

@Stable
@UnstableApi
internal class DefaultVideoPlayerState(
    context: Context,
    override val config: VideoPlayerConfig,
) : SessionBackedVideoPlayerState, PlaybackObserver {
    private val appContext = context.applicationContext
    private val playerEngine = Media3PlayerEngine()
    /**
     * A linked set keeps insertion order and rejects duplicates; its members are attached to every
     * new session in getOrCreateSession and detached in releaseSession.
     */
    private val observers = linkedSetOf<PlaybackObserver>()
    private val sourceState: MutableState<VideoSource?> = mutableStateOf(null)
    /**
     * createUiState reads only config, so it can run during construction, before any session
     * exists.
     */
    override val uiState = mutableStateOf(createUiState())
    private val sessionState = mutableStateOf<Media3PlaybackSession?>(null)
    /**
     * Kept apart from uiState.isFullScreen because onSnapshot ANDs it with the snapshot's own
     * flag, so full screen is shown only when both agree.
     */
    private var fullScreen = false

    override val sourceStateView: State<VideoSource?>
        get() = sourceState

    override val uiStateView: State<VideoPlayerUiState>
        get() = uiState

    override val sessionStateView: State<Media3PlaybackSession?>
        get() = sessionState

    /**
     * Each controller action is bound to a function of this class. Toggle-mute flips the current
     * uiState flag through setMutedInternal, so it does nothing when muting is not allowed.
     */
    override val controller: VideoPlayerController = DefaultVideoPlayerController(
        ::playInternal,
        ::togglePlayPauseInternal,
        { sessionState.value?.pause() },
        ::seekInternal,
        ::setMutedInternal,
        { setMutedInternal(!uiState.value.isMuted) },
        ::setSpeedInternal,
        ::enterFullScreenInternal,
        ::exitFullScreenInternal,
        { uiState.value.isFullScreen },
        ::release,
    )

    fun setSource(source: VideoSource?) {
        // Example: with the same source, a URL, autoPlay on and no session (say after release),
        // the skip condition is false, so the session is rebuilt.
        val currentSource = sourceState.value
        // The same source is skipped unless a session still has to be created for it.
        if (currentSource == source && (!needsSessionForPlayback(config) || source == null || !source.hasUrl || sessionState.value != null)) return

        // Mute is resolved from config, not from the old uiState, so a shared mute state set
        // elsewhere wins across source changes.
        val resolvedMuted = resolveMuted()
        sourceState.value = source
        uiState.value = createUiState(muted = resolvedMuted)
        fullScreen = false

        // A null source or one without a URL drops any existing session and leaves the fresh IDLE
        // state in place.
        if (source == null || !source.hasUrl) {
            releaseSession()
            return
        }

        // Without autoPlay or prepareOnSourceUpdate no session is kept; playInternal builds one
        // later on demand.
        if (!needsSessionForPlayback(config)) {
            releaseSession()
            return
        }

        val session = getOrCreateSession()
        // The request is built after the uiState reset, so its initialSpeed is always 1.0 here.
        session.prepare(buildPlaybackRequest(source, muted = resolvedMuted))
        if (config.autoPlay) {
            // May unmute before start when unmuteSharedStateOnPlay is set and a shared mute state
            // exists.
            applyAutoMute()
            session.start()
        }
    }

    fun release() {
        fullScreen = false
        releaseSession()
        // sourceState is left unchanged, so a later setSource with the same source still rebuilds
        // the session when one is needed.
        uiState.value = createUiState().copy(playbackState = PlaybackState.RELEASED)
    }

    override fun onStateChanged(
        oldState: PlaybackState,
        newState: PlaybackState,
        snapshot: PlaybackSnapshot,
    ) = Unit

    /**
     * Every playback field is overwritten, so a snapshot without an error clears the error fields
     * left by an earlier one.
     */
    override fun onSnapshot(snapshot: PlaybackSnapshot) {
        uiState.value = uiState.value.copy(
            playbackState = snapshot.state,
            durationMs = snapshot.durationMs,
            positionMs = snapshot.positionMs,
            bufferedPositionMs = snapshot.bufferedPositionMs,
            hasRenderedFirstFrame = snapshot.hasRenderedFirstFrame,
            isMuted = snapshot.muted,
            speed = snapshot.speed,
            isFullScreen = fullScreen && snapshot.fullScreen,
            errorMessage = snapshot.error?.message,
            errorCode = snapshot.error?.code,
            errorCauseClassName = snapshot.error?.causeClassName,
            httpStatusCode = snapshot.error?.httpStatusCode,
        )
    }

    // An unknown or empty video size counts as landscape.
    override fun isVideoSizeOk(): Boolean {
        val size = sessionState.value?.playerHolder?.player?.videoSize ?: return true
        if (size.width <= 0 || size.height <= 0) return true
        // A rotation of 90 or 270 swaps the axes: 1920x1080 rotated 90 gives a visual 1080x1920
        // and returns false.
        val isRotated = size.unappliedRotationDegrees % 180 != 0
        val visualWidth = if (isRotated) size.height else size.width
        val visualHeight = if (isRotated) size.width else size.height
        return visualWidth >= visualHeight
    }

    override fun addObserver(observer: PlaybackObserver) {
        // A duplicate add returns early, so a session never receives the same observer twice.
        if (!observers.add(observer)) return
        // With no session yet, the observer is attached later when getOrCreateSession runs.
        sessionState.value?.addObserver(observer)
    }

    override fun removeObserver(observer: PlaybackObserver) {
        if (!observers.remove(observer)) return
        sessionState.value?.removeObserver(observer)
    }

    private fun getOrCreateSession(): Media3PlaybackSession {
        val current = sessionState.value
        if (current != null) return current

        // The profile copies the scene, the allow flags and coordination from config. The result
        // is cast to Media3PlaybackSession, so any other session type would throw.
        val session = playerEngine.createSession(
            context = appContext,
            profile = DefaultPlayerProfile(
                config.scene,
                config.allowMute,
                config.allowSpeed,
                config.allowSeek,
                config.allowFullScreen,
                config.coordination,
            ),
            coordinator = DefaultPlaybackCoordinator,
        ) as Media3PlaybackSession
        session.addPlugin(VideoHistoryPlaybackPlugin())
        session.addPlugin(ManuscriptPlaybackQuickTrackingPlugin())
        // This state is registered first so uiState tracks the session, then the external
        // observers are added. The session is published only after that.
        session.addObserver(this)
        observers.forEach(session::addObserver)
        sessionState.value = session
        return session
    }

    private fun enterFullScreenInternal() {
        if (!config.allowFullScreen) return
        // uiState is updated at once rather than waiting for a snapshot. Unlike enter, exiting
        // does not check allowFullScreen.
        fullScreen = true
        uiState.value = uiState.value.copy(isFullScreen = true)
        sessionState.value?.reset()
    }

    private fun exitFullScreenInternal() {
        fullScreen = false
        uiState.value = uiState.value.copy(isFullScreen = false)
        sessionState.value?.stop()
    }

    private fun playInternal() {
        val session = sessionState.value
        // With no session or no prepared request, the current source is prepared and started. It
        // silently does nothing when there is no source or it has no URL.
        if (session == null || session.request == null) {
            val source = sourceState.value?.takeIf { it.hasUrl } ?: return
            val autoMuted = applyAutoMute()
            getOrCreateSession().let { pendingSession ->
                pendingSession.prepare(buildPlaybackRequest(source = source, muted = autoMuted))
                pendingSession.start()
            }
            return
        }
        // The branch uses the last state copied into uiState, not a fresh query of the player.
        when (uiState.value.playbackState) {
            PlaybackState.COMPLETED -> {
                applyAutoMute()
                session.replay(true)
            }

            // Error recovery re-prepares the last request from the last known position and speed.
            // Example: a failure at positionMs 42000 with speed 1.5 restarts at 42000 at 1.5.
            PlaybackState.ERROR -> {
                val request = session.request ?: return
                val autoMuted = applyAutoMute()
                session.prepare(
                    request.copy(
                        startPositionMs = uiState.value.positionMs,
                        initialMuted = autoMuted,
                        initialSpeed = uiState.value.speed,
                    )
                )
                session.start()
            }

            else -> {
                applyAutoMute()
                session.start()
            }
        }
    }

    private fun togglePlayPauseInternal() {
        // Only PLAYING pauses; every other state goes through playInternal.
        if (uiState.value.playbackState == PlaybackState.PLAYING) {
            sessionState.value?.pause()
            return
        }
        playInternal()
    }

    private fun seekInternal(positionMs: Long) {
        if (!config.allowSeek) return
        sessionState.value?.seekTo(positionMs)
    }

    private fun setMutedInternal(muted: Boolean) {
        if (!config.allowMute) return
        applyMuted(muted)
    }

    private fun setSpeedInternal(speed: Float) {
        if (!config.allowSpeed) return
        // Example: 5.0 becomes 3.0 and 0.1 becomes 0.25. Without a session nothing changes, and
        // uiState.speed follows only from later snapshots.
        val safeSpeed = speed.coerceIn(0.25f, 3.0f)
        sessionState.value?.setSpeed(safeSpeed)
    }

    /**
     * A shared mute state overrides initialMuted whenever one is configured.
     */
    private fun resolveMuted(): Boolean = config.sharedMuteState?.isMuted ?: config.initialMuted

    private fun applyAutoMute(): Boolean {
        // Returns the applied value so callers can pass it into a new request's initialMuted.
        val muted = if (config.unmuteSharedStateOnPlay && config.sharedMuteState != null) false else uiState.value.isMuted
        applyMuted(muted)
        return muted
    }

    private fun applyMuted(muted: Boolean) {
        // Shared state and uiState are written even when allowMute is false; only the session call
        // is gated.
        config.sharedMuteState?.isMuted = muted
        uiState.value = uiState.value.copy(isMuted = muted)
        if (config.allowMute) {
            sessionState.value?.setMuted(muted)
        }
    }

    private fun releaseSession() {
        val session = sessionState.value ?: return
        // Observers are detached before release, and the field is cleared so the next
        // getOrCreateSession builds a new session.
        observers.forEach(session::removeObserver)
        session.removeObserver(this)
        session.release()
        sessionState.value = null
    }

    private fun createUiState(
        muted: Boolean = resolveMuted(),
    ): VideoPlayerUiState {
        return VideoPlayerUiState(
            playbackState = PlaybackState.IDLE,
            isMuted = muted,
            speed = 1.0f,
            errorMessage = null,
            errorCode = null,
            errorCauseClassName = null,
            httpStatusCode = null,
        )
    }

    private fun buildPlaybackRequest(
        source: VideoSource,
        muted: Boolean,
    ): PlaybackRequest {
        val isLive = source.isLive
        return PlaybackRequest(
            url = source.url,
            scene = config.scene,
            sourceType = if (isLive) PlaybackSourceType.LIVE else PlaybackSourceType.VOD,
            title = source.title,
            artworkUrl = source.coverUrl,
            resumeFromSavedProgress = config.resumeProgress && !isLive,
            initialMuted = muted,
            initialSpeed = uiState.value.speed,
            looping = config.loop,
            extras = source.historyMetadata.toPlaybackMetadata(),
            manuscriptTrackingMetadata = source.manuscriptTrackingMetadata,
        )
    }
}

/**
 * Only autoPlay or prepareOnSourceUpdate requires a session as soon as a source is set.
 */
internal fun needsSessionForPlayback(config: VideoPlayerConfig): Boolean = config.autoPlay || config.prepareOnSourceUpdate

private fun VideoHistorySourceMetadata?.toPlaybackMetadata(): Map<String, String> {
    if (this == null) return emptyMap()
    return VideoHistoryPlaybackMetadata.build(
        newsId = newsId,
        vid = vid,
        classId = classId,
        durationSec = durationMs / 1000L,
    )
}
