package cn.com.elrotor.mobile.videoplayer.core

/** Lifecycle states of one playback session, as the UI and the plugins see them. */
enum class PlaybackState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    BUFFERING,
    COMPLETED,
    ERROR,
    RELEASED,
}

/** Where a player is shown; used for labels and for per-scene rules. */
enum class PlaybackScene {
    BANNER,
    AD,
    NEWS_LIST,
    NEWS_DETAIL,
    MEDIA_HOME,
    SHORT_VIDEO,
    LIVE,
    FLOAT_WINDOW,
    WITNESS,
    UNKNOWN,
}

enum class PlaybackSourceType { VOD, LIVE }

/** How a starting session treats the other registered sessions (see DefaultPlaybackCoordinator). */
enum class PlaybackPolicy {
    INDEPENDENT,
    EXCLUSIVE_GLOBAL,
    EXCLUSIVE_IN_GROUP,
    EXCLUSIVE_IN_TAG,
}

/** Whether the player requests audio focus itself (NONE: it never does). */
enum class PlaybackAudioFocusPolicy { AUTO, NONE }

data class PlaybackCoordination(
    val group: String = DEFAULT_GROUP,
    val tag: String = DEFAULT_TAG,
    val policy: PlaybackPolicy = PlaybackPolicy.EXCLUSIVE_GLOBAL,
    val audioFocusPolicy: PlaybackAudioFocusPolicy = PlaybackAudioFocusPolicy.AUTO,
) {
    companion object {
        const val DEFAULT_GROUP = "default"
        const val DEFAULT_TAG = "default"

        fun default(): PlaybackCoordination = PlaybackCoordination()
    }
}

/** Keeps track of live sessions so that starting one pauses the ones it conflicts with. */
interface PlaybackCoordinator {
    fun registerSession(session: PlaybackSession)
    fun unregisterSession(sessionId: String)
    fun pauseOthers(activeSessionId: String)
}

/** Receives the snapshots of a session. */
interface PlaybackObserver {
    fun onSnapshot(snapshot: PlaybackSnapshot) = Unit
    fun onStateChanged(oldState: PlaybackState, newState: PlaybackState, snapshot: PlaybackSnapshot) = Unit
}

/** A named add-on of a session (history, tracking) told about its lifecycle. */
interface PlaybackPlugin {
    val key: String
    fun onSessionCreated(session: PlaybackSession) = Unit
    fun onSessionStarted(session: PlaybackSession) = Unit
    fun onPlaybackRequested(request: PlaybackRequest, previousSnapshot: PlaybackSnapshot?) = Unit
    fun onStateChanged(oldState: PlaybackState, newState: PlaybackState, snapshot: PlaybackSnapshot) = Unit
    fun onClearActive(sessionId: String) = Unit
    fun onSessionEnd(sessionId: String) = Unit
    fun onSessionReleased(session: PlaybackSession) = Unit
}

/** What a session's player may do, fixed when the session is created. */
interface PlayerProfile {
    val scene: PlaybackScene
    val coordination: PlaybackCoordination
    val handleAudioFocus: Boolean
        get() = coordination.audioFocusPolicy != PlaybackAudioFocusPolicy.NONE

    fun supportsMute(): Boolean
    fun supportsSpeed(): Boolean
    fun supportsSeek(): Boolean
    fun supportsFullScreen(): Boolean
}

data class DefaultPlayerProfile(
    override val scene: PlaybackScene = PlaybackScene.UNKNOWN,
    val allowMute: Boolean = true,
    val allowSpeed: Boolean = true,
    val allowSeek: Boolean = true,
    val allowFullScreen: Boolean = true,
    override val coordination: PlaybackCoordination = PlaybackCoordination.default(),
) : PlayerProfile {
    override fun supportsMute(): Boolean = allowMute
    override fun supportsSpeed(): Boolean = allowSpeed
    override fun supportsSeek(): Boolean = allowSeek
    override fun supportsFullScreen(): Boolean = allowFullScreen
}

/** The request extras VideoHistoryPlaybackPlugin reads the history record from. */
object VideoHistoryPlaybackMetadata {
    const val KEY_NEWS_ID = "media_compose_history_news_id"
    const val KEY_VIDEO_ID = "media_compose_history_video_id"
    const val KEY_CLASS_ID = "media_compose_history_class_id"
    const val KEY_DURATION_SEC = "media_compose_history_duration_sec"

    fun build(newsId: String?, vid: String?, classId: String?, durationSec: Long): Map<String, String> {
        val map = linkedMapOf<String, String>()
        newsId?.takeIf { it.isNotEmpty() }?.let { map[KEY_NEWS_ID] = it }
        vid?.takeIf { it.isNotEmpty() }?.let { map[KEY_VIDEO_ID] = it }
        classId?.takeIf { it.isNotEmpty() }?.let { map[KEY_CLASS_ID] = it }
        map[KEY_DURATION_SEC] = durationSec.coerceAtLeast(0L).toString()
        return map
    }
}
