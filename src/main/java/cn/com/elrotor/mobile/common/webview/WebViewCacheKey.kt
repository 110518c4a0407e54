/*
 * Holds the values that identify a cached WebView page and its setup; as a data class, two keys
 * are equal only when all five values are equal, including the fullscreen root and the activity
 * interface.
 */
package cn.com.elrotor.mobile.common.webview

import android.view.ViewGroup

import cn.com.elrotor.mobile.common.webview.javascriptinterface.WebActivityFunctionsInterface

internal data class WebViewCacheKey(
    private val pageKey: String,
    private val contentKey: String,
    private val sendsPagerEvents: Boolean,
    private val fullscreenRoot: ViewGroup?,
    private val activityFunctionsInterface: WebActivityFunctionsInterface?
) {
    /** 获取页面缓存键 */
    fun getPage(): String = pageKey

    /** 获取内容缓存键 */
    fun getContent(): String = contentKey

    /** 是否发送页面事件 */
    fun isSendsPagerEvents(): Boolean = sendsPagerEvents

    /** 获取全屏根视图 */
    fun getFullscreenRootView(): ViewGroup? = fullscreenRoot

    /** 获取Activity接口 */
    fun getActivityInterface(): WebActivityFunctionsInterface? = activityFunctionsInterface
}
