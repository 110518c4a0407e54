/*
 * Runs one ExoPlayer-backed playback session and registers it with the coordinator as soon as it
 * is constructed. Control calls act on the player held by playerHolder and then publish a new
 * snapshot through applySnapshot. Player.Listener callbacks do the same through
 * refreshSnapshotFromSampledState, which re-reads the player's position, duration, volume and
 * speed. The progress sync scheduler starts in start, stops on pause, error and release, and
 * samples the player through that same method. After release, most calls throw through
 * ensureNotReleased, while pause and a second release return quietly.
 */
package cn.com.elrotor.mobile.videoplayer.media3

import android.content.Context
import android.view.ViewGroup
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import cn.com.elrotor.mobile.videoplayer.core.PlaybackCoordinator
import cn.com.elrotor.mobile.videoplayer.core.PlaybackError
import cn.com.elrotor.mobile.videoplayer.core.PlaybackObserver
import cn.com.elrotor.mobile.videoplayer.core.PlaybackPlugin
import cn.com.elrotor.mobile.videoplayer.core.PlaybackRequest
import cn.com.elrotor.mobile.videoplayer.core.PlaybackSnapshot
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.core.PlayerProfile
import cn.com.elrotor.mobile.videoplayer.core.ViewHostPlaybackSession
import cn.com.elrotor.mobile.videoplayer.media3.session.Media3SystemSessionManager
import java.util.UUID

/**
 * 基于 Media3 的单会话播放实现。
 */
@UnstableApi
class Media3PlaybackSession(
    context: Context,
    private val profile: PlayerProfile,
    private val coordinator: PlaybackCoordinator
) : ViewHostPlaybackSession, Player.Listener {

    /**
     * A random id for each instance. The coordinator uses it for pauseOthers and
     * unregisterSession, and it appears in the already-released message.
     */
    override val sessionId: String = UUID.randomUUID().toString()

    private val appContext = context.applicationContext
    private val progressHandler = Media3PlaybackProgressHandler(profile = profile)
    private val eventDispatcher = Media3PlaybackEventDispatcher()
    private val viewHost = Media3PlaybackViewHost()
    /**
     * The session passes itself as the listener, so the player's callbacks arrive at the overrides
     * below.
     */
    internal val playerHolder = Media3PlaybackPlayerHolder(
        context = appContext,
        profile = profile,
        listener = this
    )
    /**
     * Owns the only snapshot. Every read of state in this class goes through
     * snapshotController.snapshot.
     */
    private val snapshotController = Media3PlaybackSnapshotController(
        sessionId = sessionId,
        session = this,
        eventDispatcher = eventDispatcher,
        progressHandler = progressHandler
    )
    /**
     * The lambdas read live values at call time. Each sampling tick re-reads the player through
     * refreshSnapshotFromSampledState.
     */
    private val progressSyncScheduler = Media3PlaybackProgressSyncScheduler(
        isReleased = { released },
        stateProvider = { snapshot.state },
        sampledStateProvider = ::refreshSnapshotFromSampledState
    )

    /**
     * Volatile makes the write in release visible to reads from any thread, including the
     * scheduler's isReleased lambda.
     */
    @Volatile
    private var released = false

    /**
     * Set in prepare to the request with the resolved start position, and cleared in release.
     * Whether it is null feeds hasRequest when the state is mapped.
     */
    private var currentRequest: PlaybackRequest? = null

    /**
     * Set by onPlayerError and cleared by prepare. Because every sampled snapshot re-applies it,
     * the error stays in the snapshot until the next prepare.
     */
    private var error: PlaybackError? = null

    /**
     * Registering at construction lets the coordinator see the session before any control call.
     * release unregisters it as its last step.
     */
    init {
        // 在协调器中登记当前会话。
        coordinator.registerSession(this)
    }

    override val playerProfile: PlayerProfile
        get() = profile

    override val snapshot: PlaybackSnapshot
        get() = snapshotController.snapshot

    override val request: PlaybackRequest?
        get() = currentRequest

    val applicationContext: Context
        get() = appContext

    val currentSnapshot: PlaybackSnapshot
        get() = snapshotController.snapshot

    val exoPlayer: ExoPlayer
        get() = playerHolder.player

    /**
     * 当前会话的 Media3 `Player`。
     */
    val player: Player
        get() = playerHolder.player

    /**
     * 向当前会话追加一个事件观察者，并推送当前快照。
     */
    override fun addObserver(observer: PlaybackObserver) {
        eventDispatcher.addObserver(observer, snapshotController.snapshot)
    }

    /**
     * 从当前会话移除事件观察者。
     */
    override fun removeObserver(observer: PlaybackObserver) {
        eventDispatcher.removeObserver(observer)
    }

    /**
     * Ready means playWhenReady is set and the snapshot state is PREPARING, PREPARED, PLAYING or
     * BUFFERING.
     */
    override val isReady: Boolean
        get() = !released &&
            playerHolder.player.playWhenReady &&
            snapshotController.snapshot.state.isReadyState()

    override val isPlaying: Boolean
        get() = !released && snapshotController.snapshot.state == PlaybackState.PLAYING

    override val isBuffering: Boolean
        get() = snapshotController.snapshot.fullScreen

    override fun addPlugin(plugin: PlaybackPlugin) {
        eventDispatcher.addPlugin(this, plugin)
    }

    override fun setSessionId(pluginKey: String) {
        eventDispatcher.removePlugin(this, pluginKey)
    }

    /**
     * Resolves the start position first. For example, a start of 0 with 42_000 saved in the store
     * gives 42_000, while an explicit start of 5_000 stays 5_000.
     */
    override fun prepare(request: PlaybackRequest) {
        ensureNotReleased()
        // 起播前先算出有效的起播位置。
        val resolvedRequest = request.copy(
            startPositionMs = progressHandler.resolveStartPosition(request)
        )
        currentRequest = resolvedRequest
        error = null
        // Observers receive the snapshot from before this prepare, because PREPARING is applied
        // below.
        eventDispatcher.dispatchPrepare(resolvedRequest, snapshotController.snapshot)
        playerHolder.prepareForPlayback(resolvedRequest)
        // PREPARING is published with the resolved start position before the player reports
        // anything.
        applySnapshot(
            state = PlaybackState.PREPARING,
            request = resolvedRequest,
            positionMs = resolvedRequest.startPositionMs,
            hasRenderedFirstFrame = false,
            muted = resolvedRequest.initialMuted,
            speed = resolvedRequest.initialSpeed,
            error = null
        )
        // prepare() is called last, so player callbacks that follow are mapped against the new
        // request and the cleared error.
        playerHolder.player.prepare()
    }

    override fun attach(container: ViewGroup) {
        ensureNotReleased()
        viewHost.attach(
            session = this,
            container = container,
            initialFullScreen = snapshotController.snapshot.fullScreen
        )
    }

    override fun detach() {
        viewHost.detach()
    }

    override fun start() {
        ensureNotReleased()
        // Other sessions are paused first, so under the coordinator only this one plays. The state
        // is computed with isPlaying=true instead of waiting for onIsPlayingChanged.
        coordinator.pauseOthers(sessionId)
        playerHolder.player.playWhenReady = true
        playerHolder.player.play()
        refreshSnapshotFromSampledState(computeState(isPlaying = true))
        progressSyncScheduler.start()
    }

    override fun pause() {
        // After release, pause does nothing instead of throwing like the other controls.
        if (released) {
            return
        }
        playerHolder.player.pause()
        refreshSnapshotFromSampledState(computeState(isPlaying = false))
        progressSyncScheduler.stop()
    }

    override fun resume() {
        start()
    }

    override fun replay(restart: Boolean) {
        ensureNotReleased()
        if (restart) {
            // Clearing the saved progress before seeking to 0 keeps a later resolveStartPosition
            // from restoring the old position.
            progressHandler.clearProgress(currentRequest)
            playerHolder.player.seekTo(0L)
        }
        start()
    }

    override fun stop() {
        if (!profile.supportsFullScreen()) {
            return
        }
        applySnapshot(fullScreen = false)
    }

    override fun reset() {
        if (!profile.supportsFullScreen()) {
            return
        }
        applySnapshot(fullScreen = true)
    }

    override fun retry() {
        if (!profile.supportsFullScreen()) {
            return
        }
        applySnapshot(fullScreen = !snapshotController.snapshot.fullScreen)
    }

    /**
     * 全屏时先退出全屏并消费返回事件。
     */
    override fun onBackPressed(): Boolean {
        return if (snapshotController.snapshot.fullScreen) {
            // stop() changes full screen only when the profile supports it, but the back event is
            // consumed either way.
            stop()
            true
        } else {
            false
        }
    }

    override fun seekTo(positionMs: Long) {
        ensureNotReleased()
        if (!profile.supportsSeek()) {
            return
        }
        // The requested position is written to the snapshot at once, without waiting for the
        // player to report it.
        playerHolder.player.seekTo(positionMs)
        applySnapshot(positionMs = positionMs)
    }

    override fun setSpeed(speed: Float) {
        ensureNotReleased()
        if (!profile.supportsSpeed()) {
            return
        }
        // Only the speed is set in PlaybackParameters, so pitch takes its default.
        playerHolder.player.setPlaybackParameters(PlaybackParameters(speed))
        applySnapshot(speed = speed)
    }

    override fun setMuted(muted: Boolean) {
        ensureNotReleased()
        if (!profile.supportsMute()) {
            return
        }
        // The sampled snapshot reads muted back as volume == 0f, so muting is expressed only as
        // the two volumes 0 and 1.
        playerHolder.player.volume = if (muted) 0f else 1f
        applySnapshot(muted = muted)
    }

    override fun release() {
        if (released) {
            return
        }
        // The flag is set first, so a re-entrant release returns at once and the other controls
        // throw from here on.
        released = true
        // Progress is saved from the live player before the holder is released. With force=false,
        // a position under one second or near the end removes the entry.
        progressHandler.saveProgressFromPlayer(
            request = currentRequest,
            snapshot = snapshotController.snapshot,
            position = playerHolder.player.currentPosition,
            duration = playerHolder.player.duration
        )
        detach()
        eventDispatcher.release(this)
        progressSyncScheduler.stop()
        // 先解绑系统会话，再回收播放器。
        Media3SystemSessionManager.unbind(this)
        playerHolder.release()
        currentRequest = null
        // The RELEASED snapshot is built from explicit values instead of sampling, because the
        // player is already released. Muted and speed carry over from the previous snapshot.
        applySnapshot(
            state = PlaybackState.RELEASED,
            request = null,
            positionMs = 0L,
            durationMs = 0L,
            bufferedPositionMs = 0L,
            hasRenderedFirstFrame = false,
            muted = snapshotController.snapshot.muted,
            speed = snapshotController.snapshot.speed,
            fullScreen = false,
            error = null
        )
        coordinator.unregisterSession(sessionId)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The mapping uses the current snapshot state as the previous state and whether a request
        // is loaded.
        val state = Media3StateMapper.map(
            playbackState = playbackState,
            playWhenReady = playerHolder.player.isPlaying,
            hasRequest = currentRequest != null,
            previousState = snapshotController.snapshot.state
        )
        refreshSnapshotFromSampledState(state)
        progressSyncScheduler.onStateChanged(state)
    }

    override fun onPlayerError(error: PlaybackException) {
        // Takes the HTTP status from the first InvalidResponseCodeException in the cause chain, or
        // null if there is none.
        val cause = error.findHttpStatusCode()
        this.error = PlaybackError(
            code = PlaybackException.getErrorCodeName(error.errorCode),
            message = error.message,
            throwable = error,
            causeClassName = error.findRootCauseClassName(),
            httpStatusCode = cause
        )
        // The error field is set before the refresh, so the ERROR snapshot carries it. Progress
        // sampling stops here.
        progressSyncScheduler.stop()
        refreshSnapshotFromSampledState(PlaybackState.ERROR)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val state = computeState(isPlaying = isPlaying)
        refreshSnapshotFromSampledState(state)
        progressSyncScheduler.onStateChanged(state)
    }

    override fun onRenderedFirstFrame() {
        // Only the first-frame flag changes; every other field keeps its current value.
        applySnapshot(hasRenderedFirstFrame = true)
    }

    private fun ensureNotReleased() {
        check(!released) { "PlaybackSession($sessionId) has already been released." }
    }

    private fun refreshSnapshotFromSampledState(state: PlaybackState) {
        // Negative position and buffered values become 0, and a negative duration becomes 0. Muted
        // is inferred from the volume, and the stored error is re-applied.
        applySnapshot(
            state = state,
            positionMs = playerHolder.player.currentPosition.coerceAtLeast(0L),
            durationMs = playerHolder.player.duration.takeIf { it >= 0L } ?: 0L,
            bufferedPositionMs = playerHolder.player.bufferedPosition.coerceAtLeast(0L),
            muted = playerHolder.player.volume == 0f,
            speed = playerHolder.player.playbackParameters.speed,
            error = error
        )
    }

    /**
     * By default this reads the player's isPlaying. start and pause pass the intended value, so
     * the snapshot shows the request without waiting for the player.
     */
    private fun computeState(isPlaying: Boolean = playerHolder.player.isPlaying): PlaybackState {
        return Media3StateMapper.map(
            playbackState = playerHolder.player.playbackState,
            playWhenReady = isPlaying,
            hasRequest = currentRequest != null,
            previousState = snapshotController.snapshot.state
        )
    }

    /**
     * 按需更新内部状态片段，并同步刷新生命周期快照。
     */
    private fun applySnapshot(
        state: PlaybackState = snapshotController.snapshot.state,
        request: PlaybackRequest? = snapshotController.snapshot.request,
        positionMs: Long = snapshotController.snapshot.positionMs,
        durationMs: Long = snapshotController.snapshot.durationMs,
        bufferedPositionMs: Long = snapshotController.snapshot.bufferedPositionMs,
        hasRenderedFirstFrame: Boolean = snapshotController.snapshot.hasRenderedFirstFrame,
        muted: Boolean = snapshotController.snapshot.muted,
        speed: Float = snapshotController.snapshot.speed,
        fullScreen: Boolean = snapshotController.snapshot.fullScreen,
        error: PlaybackError? = snapshotController.snapshot.error
    ) {
        // Every argument defaults to the current snapshot value, so callers pass only the fields
        // that change.
        snapshotController.update(
            state = state,
            request = request,
            positionMs = positionMs,
            durationMs = durationMs,
            bufferedPositionMs = bufferedPositionMs,
            hasRenderedFirstFrame = hasRenderedFirstFrame,
            muted = muted,
            speed = speed,
            fullScreen = fullScreen,
            error = error
        )
    }

    private fun PlaybackState.isReadyState(): Boolean {
        // As a when expression over the enum with no else branch, this must list every constant,
        // so a new PlaybackState value will not compile until it is added here.
        return when (this) {
            PlaybackState.PREPARING,
            PlaybackState.PREPARED,
            PlaybackState.PLAYING,
            PlaybackState.BUFFERING -> true
            PlaybackState.IDLE,
            PlaybackState.PAUSED,
            PlaybackState.COMPLETED,
            PlaybackState.ERROR,
            PlaybackState.RELEASED -> false
        }
    }

}
