package cn.com.elrotor.mobile.xhnnews.detail.video

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.utils.Tools

/**
 * The player of a video article on the detail page: the video plays in the page's player
 * container; a vertical video is as tall as 16:9 of the screen width turned upright (at most 3/5
 * of the screen), and scrolling down shrinks it to a small window in the top right corner.
 */
object NewsDetailVideoUtil {
    @JvmField var isVerticalVideo = false
    @JvmField var isSmallWindow = false

    /** The video address of the article: its "video" field, else its "contentvideo". */
    fun videoUrl(detail: News_detail?): String? =
        detail?.video?.takeIf { it.isNotBlank() } ?: detail?.contentvideo?.takeIf { it.isNotBlank() }

    /** Plays the article's video in [container] (once per article; a resumed page keeps its view). */
    fun bindPlayer(context: Context?, detail: News_detail?, container: ViewGroup) {
        val url = videoUrl(detail) ?: return
        val existing = container.findViewWithTag<VideoView>(url)
        if (existing != null) {
            existing.start()
            return
        }
        container.removeAllViews()
        val video = VideoView(context ?: container.context)
        video.tag = url
        video.setOnPreparedListener { mp ->
            isVerticalVideo = mp.videoHeight > mp.videoWidth
            if (isVerticalVideo && !isSmallWindow) {
                container.layoutParams = container.layoutParams.apply { height = getVerticalVideoHeight() }
            }
            mp.start()
        }
        container.addView(video, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        video.setVideoURI(Uri.parse(url))
    }

    fun getVerticalVideoHeight(): Int {
        val metrics = android.content.res.Resources.getSystem().displayMetrics
        return minOf(metrics.widthPixels * 16 / 9, metrics.heightPixels * 3 / 5)
    }

    /** Shrinks the player to a third of the width in the corner, or brings it back. */
    fun toggleSmallWindow(container: View, context: Context?) {
        val metrics = container.resources.displayMetrics
        val lp = container.layoutParams
        isSmallWindow = !isSmallWindow
        if (isSmallWindow) {
            lp.width = metrics.widthPixels / 3
            lp.height = lp.width * 16 / 9
            container.translationX = (metrics.widthPixels - lp.width).toFloat()
            container.translationY = Tools.getStatusBarHeight(context ?: container.context).toFloat()
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = getVerticalVideoHeight()
            container.translationX = 0f
            container.translationY = 0f
        }
        container.layoutParams = lp
    }

    /** Forgets the small-window state (the player shows again at full width). */
    fun resetState() {
        isSmallWindow = false
    }

    /** The page may close unless it is a landscape (full screen) video, which first turns upright. */
    fun canExit(activity: Activity, detail: News_detail?): Boolean {
        if (videoUrl(detail) != null &&
            activity.resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            activity.requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            return false
        }
        resetState()
        isVerticalVideo = false
        return true
    }
}
