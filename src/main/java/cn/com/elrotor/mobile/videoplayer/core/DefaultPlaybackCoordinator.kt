/*
 * Keeps a registry of playback sessions by id and, when one session starts, pauses the other
 * sessions whose coordination policy conflicts with it. Registration, removal and the selection of
 * targets are synchronized on this object, while the pause calls run after the lock is released on
 * a copied list.
 */
package cn.com.elrotor.mobile.videoplayer.core

internal object DefaultPlaybackCoordinator : PlaybackCoordinator {
    private val sessions = linkedMapOf<String, PlaybackSession>()

    @Synchronized
    override fun registerSession(session: PlaybackSession) {
        sessions[session.sessionId] = session
    }

    @Synchronized
    override fun unregisterSession(sessionId: String) {
        sessions.remove(sessionId)
    }

    override fun pauseOthers(activeSessionId: String) {
        val targets = synchronized(this) {
            // An unknown active id pauses nothing.
            val activeSession = sessions[activeSessionId] ?: return
            val activeCoordination = activeSession.playerProfile.coordination
            if (activeCoordination.policy == PlaybackPolicy.INDEPENDENT) return
            sessions.values
                .filter { it.sessionId != activeSessionId }
                .filter { isConflicting(activeCoordination, it.playerProfile.coordination) }
        }
        // Sessions that are not ready yet are skipped rather than paused.
        targets.forEach { session -> if (session.isReady) session.pause() }
    }

    private fun isConflicting(active: PlaybackCoordination, candidate: PlaybackCoordination): Boolean {
        return when (active.policy) {
            PlaybackPolicy.INDEPENDENT -> false
            PlaybackPolicy.EXCLUSIVE_GLOBAL -> true
            // Both group and tag must match, so a session in the same group with a different tag
            // keeps playing.
            PlaybackPolicy.EXCLUSIVE_IN_TAG ->
                active.group == candidate.group && active.tag == candidate.tag
            PlaybackPolicy.EXCLUSIVE_IN_GROUP -> active.group == candidate.group
        }
    }
}
