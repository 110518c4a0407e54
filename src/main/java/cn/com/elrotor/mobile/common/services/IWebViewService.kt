/*
 * Declares one way to open a link, openUrl with context, url and title, plus many other names
 * whose default bodies all call it. An implementation therefore supplies openUrl and checkProceed
 * and inherits the rest.
 */
package cn.com.elrotor.mobile.common.services

import android.content.Context

/** Opens a link (web page, scheme or router url) in the app; the other names open it the same way. */
interface IWebViewService {
    /**
     * Every other name reaches this method; those without a title parameter pass null, e.g.
     * open(ctx, u) becomes openUrl(ctx, u, null), and those with one pass it unchanged.
     */
    fun openUrl(context: Context?, url: String?, title: String?)

    /**
     * This two-argument overload is chosen by arity, so a two-argument call lands here and then
     * reaches the three-argument form with a null title.
     */
    fun openUrl(context: Context?, url: String?) { openUrl(context, url, null) }
    fun openUrlWithTitle(context: Context?, url: String?, title: String?) { openUrl(context, url, title) }
    fun openLink(context: Context?, url: String?, title: String?) { openUrl(context, url, title) }
    fun openLink(context: Context?, url: String?) { openUrl(context, url, null) }
    fun startWebActivity(context: Context?, url: String?) { openUrl(context, url, null) }
    fun openWebView(context: Context?, url: String?) { openUrl(context, url, null) }
    fun startWebView(context: Context?, url: String?) { openUrl(context, url, null) }
    fun handleLink(context: Context?, url: String?) { openUrl(context, url, null) }
    fun nav(context: Context?, url: String?) { openUrl(context, url, null) }
    fun navigateByUrl(context: Context?, url: String?) { openUrl(context, url, null) }
    fun open(context: Context?, url: String?) { openUrl(context, url, null) }
    fun openScheme(context: Context?, url: String?) { openUrl(context, url, null) }
    fun jump(context: Context?, url: String?) { openUrl(context, url, null) }
    fun startIntentWithRouter(context: Context?, url: String?, title: String?) { openUrl(context, url, title) }
    fun openPlayer(context: Context?, url: String?) { openUrl(context, url, null) }
    fun setCurrentPageUrl(context: Context?, url: String?) { openUrl(context, url, null) }

    /** Asks whether a page whose certificate failed may still load; answers through [result]. */
    fun checkProceed(url: String?, result: (Boolean) -> Unit)
}
