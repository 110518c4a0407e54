/*
 * Times VOD playbacks that carry complete manuscript tracking metadata with monitor service event
 * timers. The timer starts on the first PLAYING state, pauses on PAUSED or BUFFERING, and ends on
 * COMPLETED, ERROR, IDLE, a new request, clearing or session release. Each plugin instance holds
 * one ActivePlayback for its session, and a shared companion map records which playback owns each
 * tracking id, so sessions showing the same item share one timer. Playbacks from other sessions
 * wait in a pending map until they register or transferSession hands them the id. Shared state is
 * guarded by the activePlaybacks lock, and monitor calls run outside it.
 */
package cn.com.elrotor.mobile.videoplayer.core

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import cn.com.elrotor.mobile.common.services.SPIInstance

internal class ManuscriptPlaybackQuickTrackingPlugin : PlaybackPlugin {
    override val key: String = pluginName

    /**
     * Used as the owner id of new playbacks; after onClearActive it is null, so later playbacks
     * get an empty owner id.
     */
    private var sessionId: String? = null
    private var activePlayback: ActivePlayback? = null

    override fun onSessionCreated(session: PlaybackSession) {
        sessionId = session.sessionId
    }

    override fun onSessionReleased(session: PlaybackSession) {
        // Ending first removes an owned playback from activePlaybacks, so unregister then only
        // clears a pending entry of this session.
        endActivePlayback()
        activePlayback?.let { unregister(it) }
    }

    override fun onPlaybackRequested(
        request: PlaybackRequest,
        previousSnapshot: PlaybackSnapshot?
    ) {
        endActivePlayback()
        activePlayback?.let { unregister(it) }
        // A non-VOD or incomplete request leaves activePlayback null, so onStateChanged ignores
        // every later state.
        activePlayback = createActivePlayback(request)?.also { register(it) }
    }

    override fun onClearActive(sessionId: String) {
        endActivePlayback()
        activePlayback?.let { unregister(it) }
        activePlayback = null
        this.sessionId = null
    }

    override fun onStateChanged(
        oldState: PlaybackState,
        newState: PlaybackState,
        snapshot: PlaybackSnapshot
    ) {
        val active = activePlayback ?: return
        // State changes for a different url than the tracked one are dropped, such as a late
        // callback from the previous request.
        if (snapshot.request?.url != active.sourceUrl) return

        // Only the transition into PLAYING starts or resumes the timer, so a repeated PLAYING
        // event does nothing.
        if (oldState != PlaybackState.PLAYING && newState == PlaybackState.PLAYING) {
            resumeTimer(active)
        }

        when (newState) {
            PlaybackState.PAUSED,
            PlaybackState.BUFFERING -> pauseTimer(active)

            PlaybackState.COMPLETED,
            PlaybackState.ERROR -> endActivePlayback()

            PlaybackState.IDLE -> endActivePlayback()

            else -> Unit
        }
    }

    private fun endActivePlayback() {
        val active = activePlayback ?: return
        val timerIdToStop = synchronized(activePlaybacks) {
            // Only the current owner of the tracking id ends tracking, and only once, so a pending
            // or already ended playback leaves the monitor service alone.
            if (activePlaybacks[active.metadata.playbackTrackingId] !== active || active.hasEnded) {
                return
            }
            active.hasEnded = true
            val timerId = active.timerId
            active.timerId = null
            active.isTimerPaused = false
            activePlaybacks.remove(active.metadata.playbackTrackingId)
            removeEmptyPending(active.metadata.playbackTrackingId)
            timerId
        }
        // The timer id is null when playback never reached PLAYING, and then there is nothing to
        // stop.
        if (timerIdToStop != null) {
            SPIInstance.getMonitorService().endEventTimer(timerIdToStop)
        }
    }

    private fun pauseTimer(active: ActivePlayback) {
        val timerIdToPause = synchronized(activePlaybacks) {
            val timerId = active.timerId
            // A pause is skipped when this playback is not the owner, has ended, is already paused
            // or has no timer yet.
            if (activePlaybacks[active.metadata.playbackTrackingId] !== active ||
                active.hasEnded ||
                active.isTimerPaused ||
                timerId.isNullOrBlank()
            ) {
                return
            }
            active.isTimerPaused = true
            timerId
        }
        SPIInstance.getMonitorService().pauseEventTimer(timerIdToPause)
    }

    private fun resumeTimer(active: ActivePlayback) {
        // Stays true only when no timer exists yet; an existing timer is resumed or left running
        // instead.
        var shouldStartTimer = true
        var timerIdToResume: String? = null
        synchronized(activePlaybacks) {
            if (activePlaybacks[active.metadata.playbackTrackingId] !== active ||
                active.hasEnded
            ) {
                return
            }
            active.hasEnteredPlayingState = true
            if (!active.timerId.isNullOrBlank()) {
                if (active.isTimerPaused) {
                    active.isTimerPaused = false
                    timerIdToResume = active.timerId
                }
                shouldStartTimer = false
            }
        }
        if (shouldStartTimer) {
            startTimer(active)
            return
        }

        timerIdToResume?.let { SPIInstance.getMonitorService().resumeEventTimer(it) }
    }

    private fun startTimer(active: ActivePlayback) {
        // The timer is started before the lock is taken, so two concurrent starts can both get an
        // id; the check below keeps the first one. A null or blank id from the service aborts.
        val timerId = SPIInstance.getMonitorService().startTimer(sourceKey).takeUnless { it.isNullOrBlank() } ?: return
        val shouldStartTimer = synchronized(activePlaybacks) {
            if (activePlaybacks[active.metadata.playbackTrackingId] !== active ||
                active.hasEnded ||
                !active.timerId.isNullOrBlank()
            ) {
                false
            } else {
                active.timerId = timerId
                active.isTimerPaused = false
                true
            }
        }
        if (shouldStartTimer) {
            // The metadata map becomes the timer's properties.
            SPIInstance.getMonitorService().setTimerProperties(timerId, active.metadata.toMap())
        } else {
            // Another timer already owns this playback; discard the new one
            SPIInstance.getMonitorService().endEventTimer(timerId)
        }
    }

    private fun createActivePlayback(request: PlaybackRequest): ActivePlayback? {
        if (request.sourceType != PlaybackSourceType.VOD) return null
        val metadata = request.manuscriptTrackingMetadata ?: return null
        if (!metadata.isComplete()) return null
        return ActivePlayback(request.url, metadata, sessionId.orEmpty())
    }

    /**
     * Ownership checks use identity (===), because this data class's value equality would also
     * match a separate playback with equal fields.
     */
    private data class ActivePlayback(
        val sourceUrl: String,
        val metadata: ManuscriptPlaybackTrackingMetadata,
        val ownerSessionId: String,
        var hasEnteredPlayingState: Boolean = false,
        var hasEnded: Boolean = false,
        var isTimerPaused: Boolean = false,
        var timerId: String? = null
    )

    companion object {
        private const val sourceKey = "manuscript_play"
        private const val pluginName = "manuscript_play_quick_tracking"

        // Playback currently tracked per tracking id
        private val activePlaybacks = linkedMapOf<String, ActivePlayback>()

        // Playbacks of other sessions waiting to take over a tracking id, keyed by owner session id
        private val pendingPlaybacks = linkedMapOf<String, MutableMap<String, ActivePlayback>>()

        /**
         * Takes ownership when the id is free or already held by the same session, replacing its
         * earlier playback; otherwise the playback waits in pending. Example: with session A
         * owning id X, a registration by session B goes to pendingPlaybacks[X][B].
         */
        private fun register(active: ActivePlayback) {
            val key = active.metadata.playbackTrackingId
            synchronized(activePlaybacks) {
                val currentOwner = activePlaybacks[key]
                if (currentOwner == null || currentOwner.ownerSessionId == active.ownerSessionId) {
                    activePlaybacks[key] = active
                    pendingPlaybacks[key]?.remove(active.ownerSessionId)
                    removeEmptyPending(key)
                } else {
                    pendingPlaybacks.getOrPut(key) { linkedMapOf() }[active.ownerSessionId] = active
                }
            }
        }

        /**
         * Gives up ownership only when this exact instance holds it, and drops its session's
         * pending entry; no pending playback is promoted here.
         */
        private fun unregister(active: ActivePlayback) {
            val key = active.metadata.playbackTrackingId
            synchronized(activePlaybacks) {
                if (activePlaybacks[key] === active) {
                    activePlaybacks.remove(key)
                }
                pendingPlaybacks[key]?.remove(active.ownerSessionId)
                removeEmptyPending(key)
            }
        }

        /**
         * Keeps pendingPlaybacks free of empty inner maps.
         */
        private fun removeEmptyPending(key: String) {
            if (pendingPlaybacks[key].isNullOrEmpty()) {
                pendingPlaybacks.remove(key)
            }
        }

        // Hands the tracking state of the active playback over to the pending playback of the target session
        fun transferSession(
            metadata: ManuscriptPlaybackTrackingMetadata?,
            targetSessionId: String
        ) {
            val trackingId = metadata?.playbackTrackingId.orEmpty()
            // Null metadata or blank ids make this a no-op.
            if (trackingId.isBlank() || targetSessionId.isBlank()) return

            var staleTimerId: String? = null
            synchronized(activePlaybacks) {
                val source = activePlaybacks[trackingId] ?: return
                // Both a current owner and a pending playback for the target session must exist,
                // or nothing changes.
                val pendingTarget = pendingPlaybacks[trackingId]?.remove(targetSessionId) ?: return
                pendingTarget.hasEnteredPlayingState =
                    source.hasEnteredPlayingState || pendingTarget.hasEnteredPlayingState
                pendingTarget.hasEnded = source.hasEnded
                pendingTarget.isTimerPaused = source.isTimerPaused
                // The target's own timer, if it differs from the source's, would be orphaned once
                // the source timer is adopted, so it is ended after the lock. The source instance
                // no longer owns the id, so its later pause or end calls return early.
                staleTimerId = pendingTarget.timerId.takeIf { it != null && it != source.timerId }
                pendingTarget.timerId = source.timerId
                activePlaybacks[trackingId] = pendingTarget
                removeEmptyPending(trackingId)
            }
            staleTimerId?.let { SPIInstance.getMonitorService().endEventTimer(it) }
        }
    }
}
