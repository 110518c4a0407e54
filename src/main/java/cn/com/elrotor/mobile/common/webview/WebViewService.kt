package cn.com.elrotor.mobile.common.webview

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.services.IWebViewService

/**
 * The app's [IWebViewService] (SPIInstance.webService and its other names): a link of the app's
 * scheme is routed by [SchemeUtil]; any other link opens in [WebPageActivity], with the title shown
 * in the bar when one is given.
 */
class WebViewService : IWebViewService {
    override fun openUrl(context: Context?, url: String?, title: String?) {
        if (url.isNullOrBlank() || SchemeUtil.handleScheme(url)) return
        val from = context ?: ComposeBaseApplication.context
        val intent = Intent(from, WebPageActivity::class.java)
            .putExtra("url", url)
            .putExtra("title", title)
            .putExtra("isShowTitle", !title.isNullOrEmpty())
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        from.startActivity(intent)
    }

    /** Asks the user on the screen in front; with no screen in front the page does not load. */
    override fun checkProceed(url: String?, result: (Boolean) -> Unit) {
        val activity = ForegroundManager.getTopActivity()
        if (activity == null || activity.isFinishing) {
            result(false)
            return
        }
        var answered = false
        AlertDialog.Builder(activity)
            .setMessage("该网页的安全证书有问题，是否继续访问？\n$url")
            .setPositiveButton("继续") { _, _ -> answered = true; result(true) }
            .setNegativeButton("取消") { _, _ -> answered = true; result(false) }
            .setOnDismissListener { if (!answered) result(false) }
            .show()
    }
}
