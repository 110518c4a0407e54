/*
 * Turns ExoPlayer's state into the session model and carries each change out to plugins, observers
 * and the screen. A snapshot change goes through Media3PlaybackSnapshotController.update, which
 * drops a snapshot equal to the current one, persists progress when the state differs, then hands
 * old state and new snapshot to the dispatcher, which tells plugins before observers. The progress
 * scheduler starts or stops from whatever state it is given and samples on the main looper. The
 * view host keeps at most one player container, detaching the previous one before each attach.
 */
package cn.com.elrotor.mobile.videoplayer.media3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.core.PlaybackCoordinator
import cn.com.elrotor.mobile.videoplayer.core.PlaybackError
import cn.com.elrotor.mobile.videoplayer.core.PlaybackObserver
import cn.com.elrotor.mobile.videoplayer.core.PlaybackPlugin
import cn.com.elrotor.mobile.videoplayer.core.PlaybackRequest
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSession
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.core.PlayerProfile
import cn.com.elrotor.mobile.videoplayer.media3.view.Media3PlayerViewContainer

/** Creates Media3-backed sessions. */
@UnstableApi
class Media3PlayerEngine {
    /**
     * Each call creates a new session; the engine holds no state of its own.
     */
    fun createSession(context: Context, profile: PlayerProfile, coordinator: PlaybackCoordinator): PlaybackSession =
        Media3PlaybackSession(context, profile, coordinator)
}

/** Maps ExoPlayer's playback state and play intent to a [PlaybackState]. */
internal object Media3StateMapper {
    fun map(playbackState: Int, playWhenReady: Boolean, hasRequest: Boolean, previousState: PlaybackState): PlaybackState {
        // Without a request the result is IDLE whatever ExoPlayer reports; this check comes before
        // every other rule.
        if (!hasRequest) return PlaybackState.IDLE
        return when (playbackState) {
            Player.STATE_IDLE -> when (previousState) {
                // An idle player after an error or before prepare keeps the session's own state.
                PlaybackState.ERROR, PlaybackState.PREPARING -> previousState
                else -> PlaybackState.IDLE
            }
            Player.STATE_BUFFERING -> when (previousState) {
                // Buffering before the first ready still counts as preparing: IDLE or PREPARING in
                // gives PREPARING out.
                PlaybackState.IDLE, PlaybackState.PREPARING -> PlaybackState.PREPARING
                else -> if (playWhenReady || previousState == PlaybackState.PLAYING || previousState == PlaybackState.BUFFERING) {
                    PlaybackState.BUFFERING
                } else {
                    previousState
                }
            }
            // Example: STATE_READY with playWhenReady false after PREPARING gives PREPARED, but
            // after PLAYING gives PAUSED, so a first ready without autoplay is not reported as a
            // pause.
            Player.STATE_READY -> when {
                playWhenReady -> PlaybackState.PLAYING
                previousState == PlaybackState.PREPARING || previousState == PlaybackState.IDLE ||
                    previousState == PlaybackState.PREPARED -> PlaybackState.PREPARED
                else -> PlaybackState.PAUSED
            }
            // STATE_ENDED becomes COMPLETED whatever playWhenReady and the previous state are.
            Player.STATE_ENDED -> PlaybackState.COMPLETED
            else -> previousState
        }
    }
}

/** Fans session events out to observers and plugins. */
internal class Media3PlaybackEventDispatcher {
    /**
     * Linked collections keep insertion order, so observers and plugins are called in the order
     * they were added.
     */
    private val observers = linkedSetOf<PlaybackObserver>()
    /**
     * Keyed by plugin.key, so at most one plugin per key is held.
     */
    private val plugins = linkedMapOf<String, PlaybackPlugin>()

    fun addObserver(observer: PlaybackObserver, snapshot: PlaybackSnapshot) {
        // A new observer gets the current snapshot at once; adding one already present sends
        // nothing and adds no duplicate.
        if (observers.add(observer)) observer.onSnapshot(snapshot)
    }

    fun removeObserver(observer: PlaybackObserver) {
        observers.remove(observer)
    }

    /** A plugin with the same key replaces the earlier one. */
    fun addPlugin(session: PlaybackSession, plugin: PlaybackPlugin) {
        // put returns the plugin it replaced; that one gets onSessionReleased unless it is the
        // same instance being added again, which only gets onSessionCreated once more.
        plugins.put(plugin.key, plugin)?.takeIf { it !== plugin }?.onSessionReleased(session)
        plugin.onSessionCreated(session)
    }

    fun removePlugin(session: PlaybackSession, key: String) {
        plugins.remove(key)?.let {
            // A removed plugin gets onClearActive then onSessionReleased, but never onSessionEnd,
            // which only release sends.
            it.onClearActive(session.sessionId)
            it.onSessionReleased(session)
        }
    }

    fun dispatchPrepare(request: PlaybackRequest, previousSnapshot: PlaybackSnapshot) {
        // toList copies the plugins first, so a callback that adds or removes plugins does not
        // disturb the loop.
        plugins.values.toList().forEach { it.onPlaybackRequested(request, previousSnapshot) }
    }

    fun dispatchSnapshot(oldState: PlaybackState, snapshot: PlaybackSnapshot) {
        val stateChanged = oldState != snapshot.state
        if (stateChanged) {
            // Plugins hear a state change before any observer does.
            plugins.values.toList().forEach { it.onStateChanged(oldState, snapshot.state, snapshot) }
        }
        observers.toList().forEach { observer ->
            if (stateChanged) observer.onStateChanged(oldState, snapshot.state, snapshot)
            // onSnapshot goes out for every published snapshot, after onStateChanged when the
            // state also changed.
            observer.onSnapshot(snapshot)
        }
    }

    /** Ends every plugin and drops all listeners. */
    fun release(session: PlaybackSession) {
        plugins.values.toList().forEach {
            it.onSessionEnd(session.sessionId)
            it.onSessionReleased(session)
        }
        // Cleared after the callbacks, so later dispatches reach nobody until new listeners are
        // added.
        plugins.clear()
        observers.clear()
    }
}

/** Holds the session's current snapshot and publishes every change. */
internal class Media3PlaybackSnapshotController(
    private val sessionId: String,
    private val session: PlaybackSession,
    private val eventDispatcher: Media3PlaybackEventDispatcher,
    private val progressHandler: Media3PlaybackProgressHandler,
) {
    var snapshot: PlaybackSnapshot = PlaybackSnapshot(sessionId)
        private set

    fun update(
        state: PlaybackState,
        request: PlaybackRequest?,
        positionMs: Long,
        durationMs: Long,
        bufferedPositionMs: Long,
        hasRenderedFirstFrame: Boolean,
        muted: Boolean,
        speed: Float,
        fullScreen: Boolean,
        error: PlaybackError?,
    ) {
        val old = snapshot
        val next = PlaybackSnapshot(
            sessionId = sessionId,
            state = state,
            request = request,
            positionMs = positionMs,
            durationMs = durationMs,
            bufferedPositionMs = bufferedPositionMs,
            hasRenderedFirstFrame = hasRenderedFirstFrame,
            muted = muted,
            speed = speed,
            fullScreen = fullScreen,
            error = error,
        )
        // A snapshot equal to the current one, by PlaybackSnapshot's equals, is dropped and sends
        // no events.
        if (next == old) return
        snapshot = next
        if (old.state != next.state) {
            // Progress is persisted only when the state changes, not on every position update, and
            // before any listener is told.
            progressHandler.persistProgressForState(next)
        }
        eventDispatcher.dispatchSnapshot(old.state, next)
    }
}

/** Samples the player's position on the main thread while it plays or buffers. */
internal class Media3PlaybackProgressSyncScheduler(
    private val isReleased: () -> Boolean,
    private val stateProvider: () -> PlaybackState,
    private val sampledStateProvider: (PlaybackState) -> Unit,
    private val intervalMs: Long = 500L,
) {
    /**
     * Bound to the main looper, so each tick runs on the main thread whichever thread calls start.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            // A tick that finds the scheduler stopped or the session released ends the loop and
            // clears running, so a later start can begin again.
            if (!running || isReleased()) {
                running = false
                return
            }
            sampledStateProvider(stateProvider())
            // Each tick reposts itself; with the default 500 ms the state is sampled about twice a
            // second.
            handler.postDelayed(this, intervalMs)
        }
    }

    fun start() {
        // Calling start while already running does not double the loop, and a released session
        // never starts it.
        if (running || isReleased()) return
        running = true
        handler.postDelayed(tick, intervalMs)
    }

    fun stop() {
        running = false
        // removeCallbacks drops a pending tick so none runs after stop.
        handler.removeCallbacks(tick)
    }

    fun onStateChanged(state: PlaybackState) {
        // Any other state, such as PAUSED, COMPLETED or ERROR, stops sampling.
        if (state == PlaybackState.PLAYING || state == PlaybackState.BUFFERING) start() else stop()
    }
}

/** Puts the session's player view into a host ViewGroup. */
@UnstableApi
internal class Media3PlaybackViewHost {
    /**
     * The container made by the last attach; null while nothing is attached.
     */
    private var container: Media3PlayerViewContainer? = null

    fun attach(session: Media3PlaybackSession, container: ViewGroup, initialFullScreen: Boolean) {
        // Detaching first leaves at most one container per host: the earlier one is unbound and
        // removed from its parent.
        detach()
        val view = Media3PlayerViewContainer(container.context)
        view.bindSession(session)
        container.addView(
            view,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        this.container = view
    }

    fun detach() {
        val view = container ?: return
        view.unbindSession()
        (view.parent as? ViewGroup)?.removeView(view)
        // Cleared so a second detach returns at once.
        container = null
    }
}
