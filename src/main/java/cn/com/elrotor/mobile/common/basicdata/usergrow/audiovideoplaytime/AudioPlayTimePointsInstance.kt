package cn.com.elrotor.mobile.common.basicdata.usergrow.audiovideoplaytime

import android.app.Activity
import android.os.SystemClock
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance

/**
 * Listening time toward the user's points: the players call [onPlaying] while audio plays (a few
 * times a second); the time between ticks adds up (a gap longer than [MAX_TICK_GAP_MS] counts as a
 * pause). [reportPlayTime] hands the time gathered so far on as the "audio_play_time" event (in
 * seconds) and starts again from zero.
 */
class AudioPlayTimePointsInstance private constructor() {
    private var playedMillis = 0L
    private var lastTick = 0L

    @Synchronized
    fun onPlaying() {
        val now = SystemClock.elapsedRealtime()
        if (lastTick > 0 && now - lastTick <= MAX_TICK_GAP_MS) {
            playedMillis += now - lastTick
        }
        lastTick = now
    }

    @Synchronized
    private fun takeSeconds(): Long {
        val seconds = playedMillis / 1000
        playedMillis -= seconds * 1000
        lastTick = 0
        return seconds
    }

    companion object {
        const val MAX_TICK_GAP_MS = 2000L

        @JvmStatic
        val instance = AudioPlayTimePointsInstance()

        @JvmStatic
        fun reportPlayTime(activity: Activity?) {
            val seconds = instance.takeSeconds()
            if (seconds <= 0) return
            val params = MonitorParams.create()
            params["duration"] = seconds
            params["page"] = activity?.javaClass?.simpleName.orEmpty()
            SPIInstance.getMonitorService().onEvent("audio_play_time", params)
        }

        /** The page closes: the time gathered so far is reported. */
        @JvmStatic
        fun release(activity: Activity?) {
            reportPlayTime(activity)
        }
    }
}
