/*
 * Keeps a small pool of VocWebView instances so a screen can reuse a WebView instead of building
 * one. schedulePrecreate posts a one-time delayed main-thread task that builds a view on the
 * application context and pools it. obtain takes that view if present, detaches it and points its
 * MutableContextWrapper at the caller's context, or else builds a fresh wrapped view. The pool and
 * the scheduling flag are guarded by locking on the pool, and clear cancels pending tasks,
 * destroys pooled views and allows scheduling again.
 */
package cn.com.elrotor.mobile.common.webview

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import java.util.LinkedList

/**
 * WebView 池管理类，用于复用 WebView 实例。
 * 支持延迟预创建和对象池复用。
 */
object WebViewPool {
    private const val TAG = "WebViewPool"

    /**
     * 创建新的 WebView 实例。
     *
     * @param ctx 上下文。
     * @param sendsPagerEvents 是否发送页面事件，默认 false。
     * @param fullscreenRoot 全屏根视图，默认 null。
     * @return 配置好的 VocWebView 实例。
     */
    private fun createWebView(ctx: Context, sendsPagerEvents: Boolean = false, fullscreenRoot: ViewGroup? = null): VocWebView {
        val webView = VocWebView(ctx, null, sendsPagerEvents, fullscreenRoot, null)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return webView
    }

    /**
     * Only precreateWebView adds entries, and obtain removes them without returning them, so the
     * pool holds at most PRECREATE_LIMIT views.
     */
    private val pool = LinkedList<VocWebView>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var precreateScheduled = false
    private var appContext: Context? = null
    private val PRECREATE_DELAY_MS = 300L
    private val PRECREATE_LIMIT = 1

    /**
     * 从池中获取 WebView 实例，如果池为空则新建。
     *
     * @param ctx 上下文。
     * @param sendsPagerEvents 是否发送页面事件，默认 false。
     * @param fullscreenRoot 全屏根视图，默认 null。
     * @return 可用的 VocWebView 实例。
     */
    fun obtain(ctx: Context, sendsPagerEvents: Boolean = false, fullscreenRoot: ViewGroup? = null): VocWebView {
        val reused = synchronized(pool) { pool.poll() }
        return if (reused != null) {
            (reused.parent as? ViewGroup)?.removeView(reused)
            (reused.context as? MutableContextWrapper)?.baseContext = ctx
            reused.configure(sendsPagerEvents, fullscreenRoot)
            reused
        } else {
            // New views get a MutableContextWrapper so that a later reuse can swap the base
            // context without rebuilding the view.
            createWebView(ctx = MutableContextWrapper(ctx), sendsPagerEvents = sendsPagerEvents, fullscreenRoot = fullscreenRoot)
        }
    }

    /**
     * 延迟预创建 WebView 实例，只会调度一次。
     *
     * @param ctx 上下文。
     */
    fun schedulePrecreate(ctx: Context) {
        // The application context is captured so the delayed task does not keep the caller's
        // context alive; the flag turns repeat calls into no-ops until clear resets it.
        val app = ctx.applicationContext
        synchronized(pool) {
            if (precreateScheduled) return
            precreateScheduled = true
            appContext = app
        }
        mainHandler.postDelayed({ precreateWebView(app) }, PRECREATE_DELAY_MS)
    }

    /**
     * 预创建 WebView 实例到池中。
     *
     * @param ctx 上下文。
     */
    private fun precreateWebView(ctx: Context) {
        if (!precreateScheduled) return
        if (synchronized(pool) { pool.size } >= PRECREATE_LIMIT) return
        try {
            val app = ctx.applicationContext
            val w = createWebView(ctx = MutableContextWrapper(app), sendsPagerEvents = false, fullscreenRoot = null)
            synchronized(pool) {
                // Rechecked under the lock because clear or another task may run while the view
                // was built outside it; with the limit of 1 and one view already pooled, the new
                // view is destroyed rather than added.
                if (pool.size >= PRECREATE_LIMIT || !precreateScheduled) {
                    w.destroy()
                    return
                }
                pool.offer(w)
            }
        } catch (e: Exception) {
            // 预创建失败时忽略
        }
    }

    /**
     * 销毁单个 WebView 视图。
     *
     * @param webView 要销毁的 WebView。
     */
    fun destroyView(webView: VocWebView) {
        // If any cleanup step throws, destroy is still attempted once more in onFailure.
        runCatching {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.clearHistory()
            webView.removeAllViews()
            webView.destroy()
        }.onFailure {
            runCatching { webView.destroy() }
        }
    }

    /**
     * 获取当前池中 WebView 的数量。
     *
     * @return 池大小。
     */
    fun size(): Int = synchronized(pool) { pool.size }

    /**
     * 清空池并清理所有资源。
     */
    fun clear() {
        mainHandler.removeCallbacksAndMessages(null)
        synchronized(pool) {
            while (pool.isNotEmpty()) runCatching { pool.poll()?.destroy() }
        }
        precreateScheduled = false
        appContext = null
    }
}
