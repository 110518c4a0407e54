package cn.com.elrotor.mobile.xhnmedia.videoplay.videostatistics

import android.content.Context
import android.os.SystemClock
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance

/**
 * Watch-time statistics of the short-video pages, per hosting page (context): the pages tell it
 * while a video is playing, and it reports the watched seconds to the monitoring service when the
 * page stops or leaves.
 */
object VideoStatisticsManager {
    private const val EVENT_ID = "short_video_watch"
    /** Playing reports closer than this extend the current watch span. */
    private const val SPAN_GAP_MS = 1_500L

    private var spanStartMs = 0L
    private var lastActiveMs = 0L
    private var watchedMs = 0L

    /** Called while the player is playing (or buffering) with progress. */
    @Synchronized
    fun onPlaybackActive() {
        val now = SystemClock.elapsedRealtime()
        if (spanStartMs == 0L || now - lastActiveMs > SPAN_GAP_MS) {
            closeSpan()
            spanStartMs = now
        }
        lastActiveMs = now
    }

    fun onPlaying() = onPlaybackActive()

    private fun closeSpan() {
        if (spanStartMs > 0L) watchedMs += (lastActiveMs - spanStartMs).coerceAtLeast(0L)
        spanStartMs = 0L
    }

    /** Reports the watched time so far for [context]'s page and starts counting anew. */
    @Synchronized
    fun report(context: Context) {
        closeSpan()
        val seconds = watchedMs / 1000L
        watchedMs = 0L
        if (seconds <= 0L) return
        SPIInstance.monitorService?.trackEvent(EVENT_ID, MonitorParams.create().apply { put("play_seconds", seconds) })
    }

    fun flush(context: Context) = report(context)

    /** The page is gone: what it watched is reported and nothing is kept. */
    @Synchronized
    fun release(context: Context) {
        report(context)
        lastActiveMs = 0L
    }
}
