/*
 * Measures how long a news detail stays visible and reports it, with a finished flag, to the
 * monitor service. resume stamps the elapsed-realtime clock, pause adds the running span to
 * playedMillis, and reportDetailView adds any open span before it picks an event from
 * detailTrackKey and is_media. Calling resume twice without a pause in between drops the first
 * span. The counters are never reset, so later reports from the same tracker carry cumulative
 * time.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.utils

import android.os.SystemClock

import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.mobile.common.api.zimeitihao.Media
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance

class NewsDetailTracker {
    /**
     * 0 means no span is open; pause and reportDetailView test for a positive value.
     */
    private var resumeTime: Long = 0
    private var playedMillis: Long = 0
    private var finished: Boolean = false

    fun markFinished() {
        finished = true
    }

    fun pause() {
        if (0 < resumeTime) {
            // Example: resume at 10000 ms and pause at 13500 ms adds 3500 ms.
            playedMillis += SystemClock.elapsedRealtime() - resumeTime
            resumeTime = 0
        }
    }

    fun resume() {
        resumeTime = SystemClock.elapsedRealtime()
    }

    fun reportDetailView(
        newsId: String,
        keyword: String,
        detailTrackKey: String,
        newsDetail: News_detail?
    ) {
        // With a null newsDetail nothing is reported and an open span stays open.
        newsDetail?.apply {
            // This closes the running span so that a report made while still visible counts time
            // up to now; timing stays stopped until the next resume.
            if (0 < resumeTime) {
                playedMillis += SystemClock.elapsedRealtime() - resumeTime
                resumeTime = 0
            }
            // Integer division truncates, so 3500 ms is reported as "3".
            val playSeconds = (playedMillis / 1000).toString()
            val isFinish = if (finished) "1" else "0"
            // An empty key means an ordinary view. Only "searchnews_view" sends a search event,
            // and any other key sends nothing.
            if (detailTrackKey.isEmpty()) {
                if (newsDetail.is_media == 1) {
                    // media is a JSON string; if parsing gives null, media_id is sent empty.
                    val media = MoshiUtils.fromJson(newsDetail.media, Media::class.java)
                    SPIInstance.monitorService.track(
                        "self-media_news_detail",
                        MonitorParams
                            .create()
                            .apply {
                                put("title", newsDetail.title)
                                put("news_id", newsId)
                                put("media_id", media?.id ?: "")
                                put("is_finish", isFinish)
                                put("play_seconds", playSeconds)
                            }
                    )
                } else {
                    SPIInstance.monitorService.track(
                        "news_detail",
                        MonitorParams
                            .create()
                            .apply {
                                put("title", newsDetail.title)
                                put("news_id", newsId)
                                put("class_id", newsDetail.ClassID)
                                put("is_finish", isFinish)
                                put("play_seconds", playSeconds)
                            }
                    )
                }
            } else if (detailTrackKey == "searchnews_view") {
                SPIInstance.monitorService.track(
                    "searchnews_view",
                    MonitorParams
                        .create()
                        .apply {
                            put("keyword", keyword)
                            put("class_id", newsDetail.ClassID)
                            // The search event uses the record's own ID, while the other two
                            // events use the newsId argument.
                            put("news_id", newsDetail.ID)
                            put("title", newsDetail.title)
                            put("is_finish", isFinish)
                            put("play_seconds", playSeconds)
                        }
                )
            }
        }
    }

}
