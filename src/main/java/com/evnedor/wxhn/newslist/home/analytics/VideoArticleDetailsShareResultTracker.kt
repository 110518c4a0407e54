/*
 * Tracks one pending share at a time. onShareClicked reports the click and stores the video, the
 * foreground activity and a deadline. onShareResult reports success or failure only while that
 * state is set, before the deadline and in the same activity, and then clears it. A new click
 * overwrites any pending share.
 */
package com.evnedor.wxhn.newslist.home.analytics

import android.app.Activity
import android.os.SystemClock

import cn.com.elrotor.composebase.foreground.ForegroundManager

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

class VideoArticleDetailsShareResultTracker {
    private var video: VideoViewModel? = null
    private var activity: Activity? = null
    private var deadlineMillis: Long = 0

    fun onShareClicked(video: VideoViewModel) {
        if (!video.isTrackable()) return
        video.trackArticleEvent(
            eventCode = "article_details_clk",
            buttonName = "转发",
        )
        this.video = video
        activity = ForegroundManager.getCurrentActivity()
        // elapsedRealtime is monotonic, so changes to the wall clock do not matter. For example, a
        // click at 10,000 gives a deadline of 130,000.
        deadlineMillis = SystemClock.elapsedRealtime() + shareWindowMillis
    }

    fun onShareResult(result: Int) {
        // A cancelled share is accepted but not reported.
        val resultStatus = when (result) {
            resultSuccess -> "转发"
            resultFailed -> "转发失败"
            // A cancel maps to null, so nothing is reported but the state is still cleared below.
            // Unknown codes return before any state is touched.
            resultCancelled -> null
            else -> return
        }
        val currentVideo = video ?: return
        // A late result clears the pending share, so a later result for it is not reported.
        if (SystemClock.elapsedRealtime() > deadlineMillis) {
            reset()
            return
        }
        // Only a result delivered to the activity that started the share counts.
        if (activity == null || ForegroundManager.getCurrentActivity() != activity) return

        if (resultStatus != null) {
            currentVideo.trackArticleEvent(
                eventCode = "article_details_result",
                buttonName = "转发",
                resultStatus = resultStatus,
            )
        }
        // Clearing the state here means a duplicate result for the same share is ignored.
        reset()
    }

    fun reset() {
        video = null
        activity = null
        deadlineMillis = 0
    }
}
