/*
 * Turns playback callbacks into one watch record per video. Each request, session start and state
 * change passes its PlaybackRequest through updateRecord, which reads history fields from the
 * request extras and reports the previous video first when the video changes. Watch time is summed
 * only across PLAYING segments timed with elapsedRealtime, so pauses and buffering are not
 * counted. reportHistory sends a video_view event and a history entry, then clears the record and
 * the timers, so each record is reported at most once.
 */
package cn.com.elrotor.mobile.videoplayer.core

import android.os.SystemClock
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.video.IVideoService

/**
 * 播放历史上报插件。
 *
 * 这里统一上报“播放行为”：
 * - 上报监控平台（MonitorService）的 video_view 事件
 * - 交给 IVideoService 记录播放历史
 *
 * 说明：
 * - 它不是播放器，只是 observer；
 * - 监听状态变化，在播放结束/异常/Session 结束时提交一次 history；
 * - 切换到另一个视频时，先提交上一个视频的记录。
 */
class VideoHistoryPlaybackPlugin : PlaybackPlugin {

    override val key: String = HISTORY_KEY

    private val videoService: IVideoService? = VocServiceLoader.load(IVideoService::class.java)
    private var currentRecord: VideoHistoryRecord? = null
    /**
     * Start of the current PLAYING segment. 0 means no segment is open, which lets
     * accumulatePlayTime be called repeatedly without counting the same time twice.
     */
    private var playStartMs: Long = 0L
    private var accumulatedMs: Long = 0L
    /**
     * Set on the first switch into PLAYING. A record whose video never played is dropped without
     * any report.
     */
    private var tracking: Boolean = false

    override fun onPlaybackRequested(request: PlaybackRequest, snapshot: PlaybackSnapshot?) {
        updateRecord(request)
    }

    override fun onSessionStarted(session: PlaybackSession) {
        updateRecord(session.snapshot.request)
        // 补一次播放计时。
        accumulatePlayTime()
    }

    /**
     * 监听播放状态变化，并在“播放 -> 非播放”时累计观看时长。
     * 进入 IDLE/COMPLETED/ERROR 时上报一次。
     */
    override fun onStateChanged(oldState: PlaybackState, newState: PlaybackState, snapshot: PlaybackSnapshot) {
        updateRecord(snapshot.request)

        // Closes the open segment. For example, PLAYING at 10_000 ms then PAUSED at 13_500 ms adds
        // 3_500 ms to accumulatedMs.
        if (oldState == PlaybackState.PLAYING && newState != PlaybackState.PLAYING) {
            accumulatePlayTime()
        }

        if (oldState != PlaybackState.PLAYING && newState == PlaybackState.PLAYING) {
            playStartMs = SystemClock.elapsedRealtime()
            tracking = true
        }

        // Reporting clears currentRecord. A later callback for the same request then makes
        // updateRecord set the record again, starting from zeroed timers.
        when (newState) {
            PlaybackState.COMPLETED,
            PlaybackState.ERROR,
            PlaybackState.IDLE -> reportHistory()

            else -> Unit
        }
    }

    /**
     * 当 Session 结束时上报一次。
     */
    override fun onSessionEnd(sessionId: String) {
        reportHistory()
    }

    private fun updateRecord(request: PlaybackRequest?) {
        val next = request?.let { VideoHistoryRecord.fromRequest(it) }
        val old = currentRecord
        // A null next never matches, so a request without history fields also closes out the old
        // record.
        if (old?.isSameVideo(next) == true) {
            return
        }

        // With no previous record there is nothing to report, so stale timers are only cleared.
        // Otherwise the old video is reported before the new record replaces it.
        if (currentRecord == null) {
            resetTracking()
        } else {
            reportHistory()
        }
        currentRecord = next
    }

    /** 累加一段播放时长。 */
    private fun accumulatePlayTime() {
        if (playStartMs <= 0L) return
        // Negative deltas are clamped to 0, so a bad start time cannot reduce the total.
        val delta = SystemClock.elapsedRealtime() - playStartMs
        accumulatedMs += delta.coerceAtLeast(0L)
        playStartMs = 0L
    }

    /**
     * 上报当前记录，并重置时长统计。
     */
    private fun reportHistory() {
        val record = currentRecord ?: run {
            resetTracking()
            return
        }

        accumulatePlayTime()

        // A record that never entered PLAYING is discarded here, and neither the event nor the
        // history entry is sent.
        if (!tracking) {
            resetTracking()
            currentRecord = null
            return
        }

        // Truncates to whole seconds: 95_400 ms gives 95. With durationSec 90 the video counts as
        // finished, and with durationSec 0 any report counts as finished.
        val playSeconds = (accumulatedMs / 1000L).coerceAtLeast(0L)
        val finish = if (playSeconds >= record.durationSec) "1" else "0"

        // video_view 埋点上报。
        SPIInstance.monitorService().trackEvent(
            "video_view",
            MonitorParams.create().apply {
                put("class_id", record.classId)
                put("news_id", record.tid)
                put("video_id", record.vid)
                put("is_finish", finish)
                put("play_seconds", playSeconds)
            }
        )

        // 播放历史交给 IVideoService 记录。
        videoService?.saveVideoHistory(
            record.tid,
            record.vid,
            record.classId,
            finish == "1",
            playSeconds.toString(),
            record.durationSec.toString()
        )

        resetTracking()
        currentRecord = null
    }

    private fun resetTracking() {
        tracking = false
        playStartMs = 0L
        accumulatedMs = 0L
    }

    private data class VideoHistoryRecord(
        val tid: String,
        val vid: String?,
        val classId: String?,
        val durationSec: Int,
    ) {
        fun isSameVideo(other: VideoHistoryRecord?): Boolean {
            if (other == null) {
                return false
            }
            return tid == other.tid && vid == other.vid && classId == other.classId
        }

        companion object {
            // extras 中写入的视频历史上下文字段名。
            fun fromRequest(request: PlaybackRequest): VideoHistoryRecord? {
                // A record requires a non-empty news id, and without one the request is not
                // tracked. Duration falls back to 0 when it is missing, not an integer, or
                // negative.
                val tid = request.extras["media_compose_history_news_id"]?.takeIf { it.isNotEmpty() } ?: return null
                return VideoHistoryRecord(
                    tid = tid,
                    vid = request.extras["media_compose_history_video_id"]?.takeIf { it.isNotEmpty() },
                    classId = request.extras["media_compose_history_class_id"]?.takeIf { it.isNotEmpty() },
                    durationSec = request.extras["media_compose_history_duration_sec"]
                        ?.toIntOrNull()
                        ?.takeIf { it >= 0 }
                        ?: 0
                )
            }
        }
    }

    companion object {
        const val HISTORY_KEY = "video_history"
    }
}
