package cn.com.elrotor.mobile.xhnnews.detail.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import cn.com.elrotor.mobile.common.db.tables.News_detail

/**
 * Leaving a video article: the video may go on in a floating window, which needs the
 * draw-over-other-apps permission. Without it, the permission screen is shown first and the page
 * closes when the user comes back; a page without video closes at once.
 */
object NewsDetailHostExitCoordinator {
    private var pending: (() -> Unit)? = null

    fun requestExit(
        activity: Activity,
        isVideo: Boolean,
        newsDetail: News_detail?,
        onContinue: () -> Unit,
        launchConfirmIntent: (Intent) -> Unit,
    ) {
        if (!isVideo || NewsDetailVideoUtil.videoUrl(newsDetail) == null || Settings.canDrawOverlays(activity)) {
            onContinue()
            return
        }
        pending = onContinue
        launchConfirmIntent(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
    }

    /** Back from the permission screen: the exit that waited for it goes on. */
    fun onExitConfirmResult(activity: Activity) {
        val next = pending
        pending = null
        if (next != null) next() else activity.finish()
    }
}
