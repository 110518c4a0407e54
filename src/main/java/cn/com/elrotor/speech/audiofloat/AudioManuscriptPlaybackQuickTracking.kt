package cn.com.elrotor.speech.audiofloat

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel

/**
 * QuickTracking of one article's listening ("manuscript_play"): a timer runs while the article
 * plays, pauses with it, and ends when it stops, completes or another article starts. Articles
 * whose metadata is incomplete are not tracked.
 */
class AudioManuscriptPlaybackQuickTracking {
    private var model: AiBroadcastViewModel? = null
    private var timerId: String? = null
    private var paused = false

    fun isSameModel(model: AiBroadcastViewModel?): Boolean =
        model != null && this.model != null && this.model!!.id == model.id && this.model!!.title == model.title

    /** A new play of the article: any earlier session ends and a new one starts. */
    fun onPlayStart(model: AiBroadcastViewModel?) {
        reset()
        start(model)
    }

    /** The article now playing; a different one than tracked starts its own session. */
    fun updateModel(model: AiBroadcastViewModel?) {
        if (model == null || isSameModel(model)) return
        onPlayStart(model)
    }

    fun onPause() {
        val id = timerId ?: return
        if (paused) return
        paused = true
        SPIInstance.getMonitorService().pauseEventTimer(id)
    }

    fun onResume() {
        val id = timerId
        if (id == null) {
            start(model)
        } else if (paused) {
            paused = false
            SPIInstance.getMonitorService().resumeEventTimer(id)
        }
    }

    /** The player stopped (reason: AudioPlayerManager.STOP_REASON_END or STOP_REASON_USER): the session ends. */
    fun onStop(reason: Int) {
        reset()
    }

    /** Ends the running session, if any, and forgets the article. */
    fun reset() {
        timerId?.let { SPIInstance.getMonitorService().endEventTimer(it) }
        timerId = null
        paused = false
        model = null
    }

    private fun start(model: AiBroadcastViewModel?) {
        model ?: return
        this.model = model
        if (timerId != null) return
        val metadata: ManuscriptPlaybackTrackingMetadata =
            AudioManuscriptPlaybackQuickTrackingKt.toTrackingMetadata(model)
        if (!metadata.isComplete()) return
        val service = SPIInstance.getMonitorService()
        val id = service.startEventTimer(SOURCE_KEY)?.takeUnless { it.isBlank() } ?: return
        timerId = id
        paused = false
        service.setEventTimerProperties(id, metadata.toMap())
    }

    companion object {
        const val SOURCE_KEY = "manuscript_play"
    }
}
