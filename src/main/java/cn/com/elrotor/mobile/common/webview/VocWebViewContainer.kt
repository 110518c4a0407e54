/*
 * Hosts one VocWebView, either directly or inside a SmartRefreshLayout whose header depends on the
 * refresh type. attachWebView builds the view tree and stores the refresh callback, and reset
 * tears it down and restores the defaults. Pull-to-refresh is on only while both the app flag and
 * the page-content flag are true, and updateRefreshState applies that to whichever refresh layout
 * is current.
 */
package cn.com.elrotor.mobile.common.webview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.views.MyRefreshLottieHeader

import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader

class VocWebViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var webView: VocWebView? = null
        private set
    private var refreshLayout: SmartRefreshLayout? = null
    private var refreshType: VocWebViewRefreshType? = null
    private var onRefresh: (() -> Unit)? = null

    private var refreshEnabled = true

    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
        updateRefreshState()
    }

    private var refreshAllowedByContent = true

    fun setRefreshAllowedByContent(allowed: Boolean) {
        // Unchanged values return early, so repeated reports from the page never touch the layout.
        if (refreshAllowedByContent == allowed) {
            return
        }
        refreshAllowedByContent = allowed
        updateRefreshState()
    }

    fun updateRefreshState() {
        val enabled = refreshEnabled && refreshAllowedByContent
        refreshLayout?.setEnableRefresh(enabled)
        // Disabling also ends a refresh already in progress, so its header is closed rather than
        // left refreshing.
        if (!enabled && refreshLayout?.isRefreshing == true) {
            refreshLayout?.finishRefresh()
        }
    }

    /**
     * The WebView is first detached from its own parent because it may sit inside the refresh
     * layout, where removeAllViews here would not free it, and Android refuses to add a view that
     * still has a parent.
     */
    fun reset() {
        (webView?.parent as? ViewGroup)?.removeView(webView)
        removeAllViews()

        webView = null
        refreshLayout = null
        refreshType = null
        onRefresh = null
        refreshEnabled = true
        refreshAllowedByContent = true
    }

    fun finishRefresh() {
        refreshLayout?.finishRefresh()
    }

    fun attachWebView(
        webView: VocWebView,
        refreshType: VocWebViewRefreshType,
        onRefresh: () -> Unit
    ) {
        // Stored even when nothing is rebuilt, since the refresh listener reads this field when a
        // refresh happens.
        this.onRefresh = onRefresh
        // For example, the same view and NORMAL_REFRESH_LAYOUT with one child present only
        // reapplies the refresh flags, which keep their current values.
        val shouldAttach = this.webView != webView || this.refreshType != refreshType || childCount == 0
        if (!shouldAttach) {
            updateRefreshState()
            return
        }

        (webView.parent as? ViewGroup)?.removeView(webView)
        removeAllViews()

        this.webView = webView
        this.refreshType = refreshType
        // Cleared first so a NONE layout leaves no stale refresh layout for updateRefreshState to
        // act on.
        refreshLayout = null
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val containerView = when (refreshType) {
            VocWebViewRefreshType.NONE -> webView
            VocWebViewRefreshType.NORMAL_REFRESH_LAYOUT,
            VocWebViewRefreshType.CUSTOM_REFRESH_LAYOUT -> {
                val header: RefreshHeader? = when (refreshType) {
                    VocWebViewRefreshType.NORMAL_REFRESH_LAYOUT -> ClassicsHeader(context)
                    VocWebViewRefreshType.CUSTOM_REFRESH_LAYOUT -> {
                        // The app-wide flag picks the Lottie header; otherwise CUSTOM looks the
                        // same as NORMAL.
                        if (ComposeBaseApplication.useLottieRefreshHeader) {
                            MyRefreshLottieHeader(context)
                        } else {
                            ClassicsHeader(context)
                        }
                    }
                    VocWebViewRefreshType.NONE -> null
                }

                SmartRefreshLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    header?.let { setRefreshHeader(it, 0, 0) }
                    setEnableLoadMore(false)
                    setOnRefreshListener {
                        this@VocWebViewContainer.onRefresh?.invoke()
                    }
                    addView(webView)
                    // Assigned before updateRefreshState so the current flags apply to this new
                    // layout.
                    refreshLayout = this
                    updateRefreshState()
                }
            }
        }
        addView(containerView)
    }
}
