/*
 * Extends WebView to register a JavaScript bridge, cookie settings and its own page and chrome
 * clients, and forwards their page, progress, title and bridge callbacks to one VocWebViewStatus
 * listener. Touch handling works together with an injected page script: the script reports whether
 * the content under the finger is scrolled to its top, and onTouchEvent uses that flag to decide
 * whether the enclosing layout may take a pull gesture. Horizontal swipes that start at a scroll
 * edge increment Compose counters that observers treat as next or previous page requests. For a
 * cached view, resetForReuse and releaseContext park it, configure and resumeWithContext prepare
 * it for a new host, and destroy ends its life.
 */
package cn.com.elrotor.mobile.common.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.ListScrollEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.views.PictureLongClickDialog
import cn.com.elrotor.mobile.common.webview.chromeclient.VocWebChromeClient
import cn.com.elrotor.mobile.common.webview.javascriptinterface.VocWebViewJavascriptInterface
import cn.com.elrotor.mobile.common.webview.javascriptinterface.WebActivityCallbacks
import cn.com.elrotor.mobile.common.webview.javascriptinterface.WebActivityFunctionsInterface
import cn.com.elrotor.mobile.common.webview.settings.applySettings
import cn.com.elrotor.mobile.common.webview.utils.VocWebViewStatus
import cn.com.elrotor.mobile.common.webview.webviewclient.VocWebViewClient
import kotlin.math.abs

/**
 * JvmOverloads lets layout inflation and Java callers pass only a context. When wafi is given, its
 * methods are adapted into WebActivityCallbacks for the bridge; otherwise the bridge gets null.
 */
@SuppressLint("ViewConstructor")
class VocWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private var horizontalSwipeEnabled: Boolean = false,
    private val viewContainer: ViewGroup? = null,
    wafi: WebActivityFunctionsInterface? = null,
) : WebView(context, attrs) {
    /**
     * The counters only ever grow, so observers react to a change in value rather than to the
     * value itself. Each accepted horizontal swipe increments exactly one of the two.
     */
    val goNextPage: MutableIntState = mutableIntStateOf(0)
    val goUpPage: MutableIntState = mutableIntStateOf(0)
    /**
     * Holds the wall-clock milliseconds of the last swipe that bumped goNextPage or goUpPage.
     */
    var eventTimeSlot = 0L
    /**
     * Set by onOverScrolled whenever a scroll is clamped on either axis, and cleared on every
     * ACTION_DOWN. It gates both the swipe and the release of touches to the parent.
     */
    private var overScrolled: Boolean = false

    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Limits each gesture to at most one counter increment. It is cleared on down, up and cancel.
     */
    private var horizontalSwipeHandled = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * When false, onTouchEvent skips all of the intercept and swipe logic and acts as a plain
     * WebView.
     */
    private var supportsNestedScroll = true
    /**
     * Elapsed-realtime milliseconds of the last ListScrollEvent posted, used for throttling in
     * onScrollChanged.
     */
    private var lastScrollEventTime = 0L
    /**
     * True means the page content is at its top, so a parent refresh may take the pull. It only
     * changes while boundary detection is on and is forced back to true otherwise.
     */
    private var nativeRefreshAllowed = true
    private var nativeRefreshBoundaryEnabled = false
    private var vocWebChromeClient: VocWebChromeClient? = null
    private val webActivityCallbacks = wafi?.let { service ->
        WebActivityCallbacks(
            onSetTitle = service::updateTitle,
            onSetEnableShare = service::showShareButton,
            onSetEnableTopbar = service::showActionBar,
            onSetImmersedStatusbar = service::setWindowStyle,
            onDebugMode = service::enableGoBack,
            onSetNavigationBackgroundColor = service::setActionBarColor,
        )
    }
    /**
     * The property initializers run in declaration order before the init block. That means this
     * bridge, the callbacks and the nullable client fields already exist when initWebView
     * registers them.
     */
    private val javascriptInterface = VocWebViewJavascriptInterface(
        this,
        webActivityCallbacks,
        ::handleNativeRefresh,
        ::handleRefreshAllowedChanged,
        ::applyNativeRefreshAllowed,
        ::handleScrollProgress,
    )
    /**
     * Assigned in initWebView. configure and the error getters read it, so neither may run before
     * construction finishes.
     */
    private lateinit var vocWebViewClient: VocWebViewClient

    private var webViewStatus: VocWebViewStatus? = null

    /**
     * Pushes the current flag to the new listener at once, so it does not wait for the next
     * content change to learn the state.
     */
    fun setVocWebViewStatus(vocWebViewStatus: VocWebViewStatus) {
        webViewStatus = vocWebViewStatus
        if (nativeRefreshBoundaryEnabled) {
            vocWebViewStatus.onRefreshStateChanged(nativeRefreshAllowed)
        }
    }

    /**
     * Repeated calls with the same value do nothing. Enabling resets the flag to allowed and
     * injects the script only if a real page is already showing. Otherwise the page-start and
     * loading callbacks inject it later.
     */
    fun setNativeRefreshBoundaryDetectionEnabled(enabled: Boolean) {
        if (nativeRefreshBoundaryEnabled == enabled) return
        nativeRefreshBoundaryEnabled = enabled
        refreshBoundaryState()
        if (enabled && !url.isNullOrBlank() && url != "about:blank") {
            scheduleNativeRefreshScript()
        }
    }

    /**
     * The init block must stay after the property declarations above; moved earlier, initWebView
     * would see those properties before they are initialized.
     */
    init {
        initWebView()
    }

    /**
     * Returns a parked view to a fresh state for a new host. Because it clears the listener and
     * turns boundary detection off, callers must call setVocWebViewStatus and
     * setNativeRefreshBoundaryDetectionEnabled after it, not before.
     */
    fun configure(
        horizontalSwipeEnabled: Boolean = false,
        viewContainer: ViewGroup? = null,
    ) {
        // 配置滑动相关参数
        overScrolled = false
        touchStartX = 0f
        touchStartY = 0f
        horizontalSwipeHandled = false
        lastScrollEventTime = 0L
        supportsNestedScroll = true
        nativeRefreshBoundaryEnabled = false

        // 清除状态监听
        webViewStatus = null
        nativeRefreshAllowed = true

        // 配置页面导航状态
        vocWebViewClient.resetState()
        goNextPage.intValue = 0
        goUpPage.intValue = 0
        eventTimeSlot = 0L

        // 设置滑动行为
        this.horizontalSwipeEnabled = horizontalSwipeEnabled
        vocWebChromeClient?.container = viewContainer
        
        vocWebChromeClient?.attachToActivity(context)

        // 清除历史记录
        clearHistory()
    }

    /**
     * When enabled, force=true makes the listener hear "allowed" even if the flag already held
     * true. When disabled, the flag is reset silently with no callback.
     */
    private fun refreshBoundaryState() {
        if (nativeRefreshBoundaryEnabled) {
            // 先从允许态开始，等 JS 边界脚本再收敛。
            setNativeRefreshAllowed(allowed = true, force = true)
        } else {
            nativeRefreshAllowed = true
        }
    }

    /**
     * Ignored while boundary detection is off. For example, with the flag at true, a call with
     * true does nothing, while a call with false stores it and notifies the listener once.
     */
    fun setNativeRefreshAllowed(allowed: Boolean, force: Boolean = false) {
        if (!nativeRefreshBoundaryEnabled) return
        if (!force && nativeRefreshAllowed == allowed) return
        nativeRefreshAllowed = allowed
        webViewStatus?.onRefreshStateChanged(allowed)
    }

    /**
     * Posting defers the injection until the current client callback has returned.
     * runNativeRefreshScript checks the enabled flag again, because detection may have been
     * switched off in the meantime.
     */
    private fun scheduleNativeRefreshScript() {
        if (!nativeRefreshBoundaryEnabled) return
        post { runNativeRefreshScript() }
    }

    private fun runNativeRefreshScript() {
        if (!nativeRefreshBoundaryEnabled) return
        // Any exception from evaluateJavascript is swallowed, and the script result is ignored.
        runCatching {
            evaluateJavascript(NATIVE_REFRESH_SCRIPT, null)
        }
    }

    /**
     * Walks the parent chain and stops at the first parent that is not a View, such as the window
     * root.
     */
    private fun markAncestorsAccessible() {
        // 将 WebView 及其所有祖先视图标记为对辅助功能重要
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
        var parent = parent
        while (parent is View) {
            parent.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES)
            parent = parent.parent
        }
    }
    fun applyFlag(visible: Boolean) {
        vocWebChromeClient?.setDebugMode(visible)
    }

    /**
     * 重置WebView的会话状态
     */
    fun resetForReuse() {
        // 暂停WebView
        onPause()

        // 清除状态监听器
        webViewStatus = null

        // 释放JS接口资源
        javascriptInterface.release()

        // 重置Chrome客户端
        vocWebChromeClient?.reset()

        // 重置滑动状态
        overScrolled = false
        touchStartX = 0f
        touchStartY = 0f
        horizontalSwipeHandled = false
        supportsNestedScroll = true

        // 重置导航状态
        goNextPage.intValue = 0
        goUpPage.intValue = 0
    }

    /**
     * Sends the request to the grandparent when there is one, else to the direct parent. ViewGroup
     * passes the request further up, so every ancestor above that point is affected.
     */
    private fun setParentDisallowIntercept(disallow: Boolean) {
        val directParent = parent
        val nestedScrollParent = directParent?.parent ?: directParent
        nestedScrollParent?.requestDisallowInterceptTouchEvent(disallow)
    }

    /**
     * Runs once from init. The bridge is registered before any page loads, so the injected script
     * can find it on window under JS_BRIDGE_NAME.
     */
    private fun initWebView() {
        setVerticalScrollBarEnabled(false)
        setBackgroundColor(Color.TRANSPARENT)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        isClickable = true

        addJavascriptInterface(javascriptInterface, JS_BRIDGE_NAME)

        // 应用WebView设置
        settings.applySettings()

        // 设置Cookie管理器
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are allowed only for this WebView instance. flush persists the
            // cookie store.
            setAcceptThirdPartyCookies(this@VocWebView, true)
            flush()
        }

        // 初始化WebViewClient
        vocWebViewClient = VocWebViewClient(
            ::handlePageFinished,
            ::handlePageLoadState,
            ::handlePageStarted,
            ::handleUrlChanged,
            ::handleShouldOverrideUrl,
        )
        webViewClient = vocWebViewClient

        // 初始化WebChromeClient
        vocWebChromeClient = VocWebChromeClient(
            viewContainer,
            this,
            false,
            ::handleProgressChanged,
            ::handleReceivedTitle,
        )
        webChromeClient = vocWebChromeClient

        // 设置下载监听器
        setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            handleDownload(url, userAgent, contentDisposition, mimetype, contentLength)
        }

        // 设置长按监听器
        setOnLongClickListener { v ->
            handleLongClick(v)
        }

        // 设置滚动模式
        overScrollMode = View.OVER_SCROLL_NEVER

        // 设置焦点获取能力
        requestFocus()
        requestFocusFromTouch()
    }

    /**
     * Each finished load resets the boundary flag to allowed until the script reports again.
     */
    private fun handlePageFinished(view: WebView) {
        val url = view.url

        refreshBoundaryState()

        webViewStatus?.onPageLoadStarted(view)
    }

    /**
     * A page can be injected more than once. The script detects its own earlier install through a
     * window global and then only triggers a report.
     */
    private fun handlePageLoadState(title: String?, isLoading: Boolean) {
        if (isLoading) {
            scheduleNativeRefreshScript()
        }
        webViewStatus?.onReceivedTitle(title, isLoading)
    }

    private fun handlePageStarted(title: String?) {
        scheduleNativeRefreshScript()
        webViewStatus?.onTitleChanged(title)
    }

    /**
     * URL变化回调
     */
    private fun handleUrlChanged(url: String?) {

        webViewStatus?.onUrlChanged(url)
    }

    /**
     * URL拦截处理回调
     */
    private fun handleShouldOverrideUrl(view: WebView?, url: String?): Boolean {
        // A missing view or URL, or no listener, returns false, so the WebView loads the URL
        // itself.
        if (view == null || url == null) return false
        return webViewStatus?.shouldOverrideUrlLoading(view, url) ?: false
    }

    /**
     * 进度变化回调
     */
    private fun handleProgressChanged(progress: Int) {

    webViewStatus?.onProgressUpdate(progress)
    }

    private fun handleReceivedTitle(title: String?) {

    webViewStatus?.onLoadFailed(title)
    }

    /**
     * 下载处理
     */
    private fun handleDownload(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        // Every download is handed to whichever app handles ACTION_VIEW for the URL. The size,
        // type and header arguments are not used, and any failure to start an activity is only
        // printed.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 长按事件处理
     */
    private fun handleLongClick(v: View): Boolean {
        // For an image or a linked image, extra carries the image URL for the dialog. The event is
        // consumed even if no current activity exists. Other hit types return false, so the
        // default long-press handling continues.
        val result = hitTestResult
        val extra = result.extra
        return when (result.type) {
            WebView.HitTestResult.IMAGE_TYPE,
            WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                ForegroundManager.getCurrentActivity()?.let { activity ->
                    PictureLongClickDialog.show(activity, extra)
                }
                true
            }

            else -> false
        }
    }

    /**
     * Returns true only when the chrome client had a custom view showing and it was hidden.
     * Back-press handling can use this to decide whether to consume the event.
     */
    fun hideCustomViewIfShowing(): Boolean {
        val client = vocWebChromeClient ?: return false
        if (!client.hasCustomView()) return false
        client.onHideCustomView()
        return true
    }

    /**
     * 判断是否存在主框架加载错误
     */
    internal val hasMainFrameLoadError: Boolean
        get() = vocWebViewClient.hasMainFrameError()

    /**
     * 获取最后一次主框架加载错误信息
     */
    internal val lastMainFrameLoadError: String?
        get() = vocWebViewClient.mainFrameUrl

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferred with post so the marking runs on a later message, after the attach pass has
        // finished.
        post {
            markAncestorsAccessible()
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Both set and cleared here, so the flag reflects whether the latest overscroll hit an
        // edge.
        overScrolled = clampedX || clampedY
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only vertical changes post events, at most one per SCROLL_THROTTLE_MS. For example,
        // changes at 1000, 1050 and 1120 ms post at 1000 and 1120.
        if (t != oldt) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastScrollEventTime < SCROLL_THROTTLE_MS) return
            lastScrollEventTime = now
            // 使用try-catch避免RxBus异常影响WebView正常工作
            try {
                RxBus.getInstance().post(ListScrollEvent())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!supportsNestedScroll) {
            return super.onTouchEvent(event)
        }
        // On down, the parent is first told to keep out. On move, whether it may intercept is
        // decided again for each event. On up or cancel, it is released.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                overScrolled = false
                horizontalSwipeHandled = false
                setParentDisallowIntercept(true)
                touchStartX = event.x
                touchStartY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchStartX
                val dy = event.y - touchStartY
                val isHorizontalSwipe = abs(dx) > touchSlop && abs(dx) > abs(dy)
                // If not at an edge, the WebView keeps the touch. At an edge, the parent may take
                // a horizontal swipe. The parent may also take a vertical pull when detection is
                // off or the content reports its top. It is blocked only when detection is on and
                // the content can still scroll up.
                val shouldRequestDisallow = when {
                    !overScrolled -> true
                    isHorizontalSwipe -> false
                    !nativeRefreshBoundaryEnabled -> false
                    nativeRefreshAllowed -> false
                    else -> true
                }
                setParentDisallowIntercept(shouldRequestDisallow)
                // The check needs only more than touchSlop of horizontal travel after an edge hit,
                // not horizontal dominance. For example, with a slop of 24, dx = -40 raises
                // goNextPage once for the gesture, and dx = +40 raises goUpPage.
                val shouldTriggerHorizontalSwipe =
                    overScrolled &&
                        horizontalSwipeEnabled &&
                        !horizontalSwipeHandled &&
                        abs(dx) > touchSlop
                if (shouldTriggerHorizontalSwipe) {
                    horizontalSwipeHandled = true
                    if (dx < 0f) {
                        goNextPage.intValue += 1
                        eventTimeSlot = System.currentTimeMillis()
                    } else {
                        goUpPage.intValue += 1
                        eventTimeSlot = System.currentTimeMillis()
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                horizontalSwipeHandled = false
                setParentDisallowIntercept(false)
            }
        }
        // Every event still reaches WebView, so scrolling and clicks keep working while parent
        // interception is adjusted.
        return super.onTouchEvent(event)
    }

    /**
     * The counterpart to releaseContext and resetForReuse. It reactivates the bridge and binds the
     * chrome client to the given activity context.
     */
    fun resumeWithContext(context: Context) {
        javascriptInterface.resume()
        vocWebChromeClient?.activate(context)
    }

    /** Ends the bridge's session and lets go of the activity while the view waits in a cache. */
    fun releaseContext() {
        javascriptInterface.release()
        (context as? MutableContextWrapper)?.baseContext = context.applicationContext
    }

    /**
     * configure and resetForReuse both set this back to true.
     */
    fun setIsSupportedNestedScroll(supported: Boolean) {
        supportsNestedScroll = supported
    }

    /**
     * VocWebView销毁时调用，清理资源并移除视图
     */
    override fun destroy() {
        // The bridge is unregistered before its resources are destroyed, and the view leaves its
        // parent before the WebView itself is torn down. An exception in any step skips the
        // remaining steps and is only printed.
        try {
            // 停止加载
            stopLoading()

            // 移除JavaScript接口
            removeJavascriptInterface(JS_BRIDGE_NAME)

            // 释放JS接口资源
            javascriptInterface.destroy()

            // 销毁Chrome客户端
            vocWebChromeClient?.destroy()
            vocWebChromeClient = null

            // 清理状态监听器
            webViewStatus = null

            // 移除父视图
            val parent = parent
            if (parent is ViewGroup) {
                parent.removeView(this)
            }

            // 清空子视图
            removeAllViews()

            // 调用父类销毁
            super.destroy()
        } catch (e: Exception) {
            // 捕获并打印销毁过程中的异常
            e.printStackTrace()
        }
    }

    private fun handleNativeRefresh() {
        webViewStatus?.onPageError()
    }

    private fun handleRefreshAllowedChanged(allowed: Boolean) {
        webViewStatus?.onLoadingStateChanged(allowed)
    }

    /**
     * Routed through setNativeRefreshAllowed, so values from the page are dropped while detection
     * is off and repeated equal values are ignored.
     */
    private fun applyNativeRefreshAllowed(allowed: Boolean) {
        setNativeRefreshAllowed(allowed)
    }

    private fun handleScrollProgress(progress: Float) {
        webViewStatus?.onProgressChanged(progress)
    }

    companion object {
        private const val LOG_TAG = "VocWebView"
        /**
         * The same name registers the bridge, removes it in destroy, and is read by the script as
         * window.$JS_BRIDGE_NAME. Changing it changes what pages see.
         */
        private const val JS_BRIDGE_NAME = "vmobile"
        /**
         * Minimum gap in milliseconds between two posted ListScrollEvents.
         */
        private const val SCROLL_THROTTLE_MS = 100L
        /**
         * The script installs once per page and does nothing if the bridge method is missing. It
         * finds the nearest scrollable ancestor of the last touched element, or else of the
         * element at the top-centre point. A pull is allowed when there is no such scroller or its
         * scrollTop is at most 0. Reports are coalesced to one per animation frame, or one per 16
         * ms timeout, and are sent only on change. For example, a list at 250px reports false,
         * then true at 0. Extra reports at 300 and 1000 ms catch layout that settles late.
         */
        private val NATIVE_REFRESH_SCRIPT = """
            (function() {
              var bridge = window.$JS_BRIDGE_NAME;
              if (!bridge || !bridge.setNativeRefreshAllowedByContent) {
                return;
              }

              var state = window.__vocNativeRefreshBoundary;
              if (state && state.report) {
                state.report();
                return;
              }

              var lastAllowed = null;
              var activeTarget = null;
              var activeX = 0;
              var activeY = 0;
              var ticking = false;

              function isElement(node) {
                return node && node.nodeType === 1;
              }

              function getRootScroller() {
                return document.scrollingElement || document.documentElement || document.body;
              }

              function isScrollable(element) {
                if (!isElement(element) || element.scrollHeight - element.clientHeight <= 1) {
                  return false;
                }
                var root = getRootScroller();
                if (element === root || element === document.documentElement || element === document.body) {
                  return true;
                }
                var style = window.getComputedStyle && window.getComputedStyle(element);
                if (!style || style.display === "none" || style.visibility === "hidden") {
                  return false;
                }
                return /^(auto|scroll|overlay)$/.test(style.overflowY);
              }

              function getActiveNode() {
                if (isElement(activeTarget) && document.documentElement.contains(activeTarget)) {
                  return activeTarget;
                }
                if (document.elementFromPoint) {
                  var x = activeX || Math.max(1, Math.floor(window.innerWidth / 2));
                  var y = activeY || 1;
                  return document.elementFromPoint(x, y) || document.body;
                }
                return document.body;
              }

              function findScroller(node) {
                var element = isElement(node) ? node : null;
                while (element && element !== document.documentElement) {
                  if (isScrollable(element)) {
                    return element;
                  }
                  element = element.parentElement;
                }
                var root = getRootScroller();
                return isScrollable(root) ? root : null;
              }

              function canPullNativeRefresh() {
                var scroller = findScroller(getActiveNode());
                return !scroller || (scroller.scrollTop || 0) <= 0;
              }

              function notifyNative() {
                ticking = false;
                var allowed = canPullNativeRefresh();
                if (allowed !== lastAllowed) {
                  lastAllowed = allowed;
                  bridge.setNativeRefreshAllowedByContent(allowed);
                }
              }

              function report() {
                if (ticking) {
                  return;
                }
                ticking = true;
                if (window.requestAnimationFrame) {
                  window.requestAnimationFrame(notifyNative);
                } else {
                  window.setTimeout(notifyNative, 16);
                }
              }

              document.addEventListener("touchstart", function(event) {
                activeTarget = event.target;
                var touch = event.touches && event.touches[0];
                if (touch) {
                  activeX = touch.clientX;
                  activeY = touch.clientY;
                }
                report();
              }, true);

              document.addEventListener("touchmove", function(event) {
                var touch = event.touches && event.touches[0];
                if (touch) {
                  activeX = touch.clientX;
                  activeY = touch.clientY;
                }
                report();
              }, true);

              document.addEventListener("scroll", report, true);
              window.addEventListener("resize", report);

              window.__vocNativeRefreshBoundary = { report: report };
              report();
              window.setTimeout(report, 300);
              window.setTimeout(report, 1000);
            })();
        """.trimIndent()
    }
}
