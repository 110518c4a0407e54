/*
 * Embeds a VocWebView, wrapped in a VocWebViewContainer, in Compose and turns its load callbacks
 * into Compose state that drives a progress bar, a status overlay and optional pull-to-refresh.
 * The AndroidView factory builds the container once through createContainer. That call either
 * takes a detached container back from a per-Activity cache or obtains a new WebView and loads the
 * url or the inline HTML. update re-applies settings on recomposition, and onRelease either parks
 * the container in the cache or destroys it. Later url or content changes, back, reload, flag,
 * script and RxBus events all reach the view through cachedWebView, which holds a value only while
 * a container is alive.
 */
package cn.com.elrotor.mobile.common.webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.findActivity
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.theme.LocalBackgroundColor
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent
import cn.com.elrotor.mobile.common.webview.javascriptinterface.DisableNativeRefreshEvent
import cn.com.elrotor.mobile.common.webview.javascriptinterface.WebActivityFunctionsInterface
import cn.com.elrotor.mobile.common.webview.settings.applySettings
import cn.com.elrotor.mobile.common.webview.utils.VocWebViewStatus
import java.util.WeakHashMap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

private const val PROGRESS_BAR_SIZE: Int = 1

/**
 * evaluateScript strips this prefix and passes the rest to evaluateJavascript, so its length of 11
 * is the substring offset.
 */
private const val JAVASCRIPT_PREFIX = "javascript:"

/**
 * 以 Activity 实例为 key 缓存 [ActivityWebViewCache]。
 */
internal val activityCaches = WeakHashMap<Context, ActivityWebViewCache>()

/**
 * Returns null when the context does not resolve to an Activity, when that Activity is not a
 * LifecycleOwner, or when it is already DESTROYED, so no cache is created for a finished Activity.
 * Otherwise getOrPut gives exactly one ActivityWebViewCache per Activity. Because the map is a
 * WeakHashMap, an entry can be dropped once its Activity is no longer strongly referenced.
 */
private fun getActivityCache(context: Context): ActivityWebViewCache? {
    val activity = context.findActivity() ?: return null
    val lifecycleOwner = activity as? LifecycleOwner ?: return null
    if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return null
    // WeakHashMap is not thread-safe, so access is locked on the map itself; any other code
    // touching activityCaches needs the same lock for this to hold.
    return synchronized(activityCaches) {
        activityCaches.getOrPut(activity) {
            ActivityWebViewCache(lifecycleOwner)
        }
    }
}

/**
 * Detaches the view from its parent before destroying it. runCatching stops the first failing step
 * from propagating into onRelease: that failure only prints a stack trace, and the steps after it
 * are skipped.
 */
private fun destroyWebView(webView: WebView) {
    runCatching {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.clearHistory()
        webView.removeAllViews()
        webView.destroy()
    }.onFailure { it.printStackTrace() }
}

/**
 * Forwards ON_RESUME and ON_PAUSE to whatever VocWebView webViewState holds when the event
 * arrives, so a WebView published after registration still gets them; when the state is null the
 * event is ignored. The DisposableEffect calling this is keyed on lifecycleOwner, so a new owner
 * removes the old observer and registers a new one.
 */
private fun observeLifecycle(
    lifecycleOwner: LifecycleOwner,
    webViewState: MutableState<VocWebView?>,
    disposableEffectScope: DisposableEffectScope
): DisposableEffectResult =
    disposableEffectScope.run {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    webViewState.value?.onResume()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    webViewState.value?.onPause()
                }

                else -> {}
            }
        }
        // A LifecycleRegistry replays the events that bring a new observer up to the current
        // state, so adding it while already resumed delivers ON_RESUME at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

/**
 * Installs one VocWebViewStatus that maps WebView events onto the composable's state. The caller's
 * callbacks are read from State holders at the moment each event fires, so the newest lambdas are
 * used without binding again. Progress stays in 0..1: a page start sets 0, and a received title or
 * a url change sets 1.
 */
private fun bindWebViewCallbacks(
    vocWebView: VocWebView,
    webViewState: VocWebViewState,
    onPageStartedState: State<((WebView) -> Unit)?>,
    onReceivedTitleState: State<((String?) -> Unit)?>,
    onTitleChangedState: State<((String?) -> Unit)?>,
    onUrlChangedState: State<((String?) -> Unit)?>,
    onProgressUpdateState: State<((Int) -> Unit)?>,
    overrideUrlLoadingState: State<((WebView, String) -> Boolean)?>,
    onProgressChangedState: State<((Float) -> Unit)?>,
    pageStatusState: MutableState<ViewStatus>,
    updateLoadingProgress: (Float) -> Unit,
    setLoadedUrl: (String) -> Unit,
    updateRefreshing: (Boolean) -> Unit,
    getContainer: () -> VocWebViewContainer?
) {
    vocWebView.setVocWebViewStatus(object : VocWebViewStatus {
        override fun onPageLoadStarted(view: WebView) {
            // Resets progress to 0, which shows the bar again. It also clears lastVocWebViewError,
            // because setLoadedUrl writes that state and Tips shows it as the error text.
            updateLoadingProgress(0f)
            setLoadedUrl("")

            // Only REFRESH_ERROR becomes LOADING here; SHOW_CONTENT is left alone, so ordinary
            // navigation never raises the overlay.
            if (pageStatusState.value == ViewStatus.REFRESH_ERROR) {
                // 加载错误的时候刷新, 状态修改为加载中
                pageStatusState.value = ViewStatus.LOADING
            }
            onPageStartedState.value?.invoke(view)
            // canGoBack is re-read at page start, on a received title and on each progress update,
            // so the back flag follows history as the page loads.
            webViewState.setCanGoBackFlag(view.canGoBack())
        }

        /**
         * 当WebView得到一个标题时候，应该回调这个方法更新
         * @param title  标题
         * @param force 为true时显示页面内容
         */
        override fun onReceivedTitle(title: String?, force: Boolean) {
            webViewState.setCanGoBackFlag(vocWebView.canGoBack())

            // 接收到默认标题时候停止刷新
            updateRefreshing(false)

            // getContainer reads containerState at call time, so events arriving after onRelease
            // has cleared it do nothing.
            getContainer()?.finishRefresh()

            updateLoadingProgress(1f)
            // Without force the status stays as it was, for example LOADING after a retry or
            // REFRESH_ERROR, so the overlay stays over the page.
            if (force) {
                pageStatusState.value = ViewStatus.SHOW_CONTENT
            }

            onReceivedTitleState.value?.invoke(title)
        }

        // Routes through onLoadingStateChanged(false), which ends in setRefreshEnabled(false) on
        // the container.
        override fun onPageError() {
            // 页面错误时禁用刷新
            onLoadingStateChanged(false)
        }

        override fun onTitleChanged(pageTitle: String?) {
            onTitleChangedState.value?.invoke(pageTitle)
        }

        // Handled as a failed load: the url is stored as the Tips error text, progress completes,
        // refreshing stops and the status becomes REFRESH_ERROR, which shows the overlay.
        override fun onUrlChanged(url: String?) {
            setLoadedUrl(url ?: "")
            updateLoadingProgress(1f)
            updateRefreshing(false)
            getContainer()?.finishRefresh()
            pageStatusState.value = ViewStatus.REFRESH_ERROR
            onUrlChangedState.value?.invoke(url)
        }

        override fun onProgressUpdate(progress: Int) {
            // Converts percent to fraction; for example 45 becomes 0.45f, and 100 becomes 1f,
            // which hides the bar.
            updateLoadingProgress(progress.toFloat() / 100f)
            onProgressUpdateState.value?.invoke(progress)
            webViewState.setCanGoBackFlag(vocWebView.canGoBack())
        }

        // Returns false whenever the caller passed no shouldOverrideUrlLoading.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            overrideUrlLoadingState.value?.invoke(view, url) ?: false

        override fun onProgressChanged(progress: Float) {
            onProgressChangedState.value?.invoke(progress)
        }

        override fun onLoadFailed(url: String?) {
            // A null url is stored as an empty string.
            webViewState.url = url ?: ""
        }

        override fun onLoadingStateChanged(isLoading: Boolean) {
            // The boolean is passed straight through, so true enables container refresh and false
            // disables it.
            getContainer()?.setRefreshEnabled(isLoading)
        }

        override fun onRefreshStateChanged(isRefreshing: Boolean) {
            getContainer()?.setRefreshAllowedByContent(isRefreshing)
        }
    })
}

/**
 * Runs from the AndroidView factory. With both a cache key and an Activity cache, removeDetached
 * may return a container to reuse together with its WebView. Otherwise the WebView is built
 * directly when interceptWafi is given, or obtained from WebViewPool. The caller passes isDark as
 * preferDarkMode, supportNestedScroll as the parameter named isDark, and its cachedWebView as
 * webViewState2.
 */
private fun createContainer(
    cacheKey: WebViewCacheKey?,
    interceptWafi: WebActivityFunctionsInterface?,
    acceptDefWafi: Boolean,
    container: ViewGroup?,
    onVocWebViewCreatedState: State<((WebView) -> Unit)?>,
    VocWebViewRefreshType: VocWebViewRefreshType,
    webViewState: VocWebViewState,
    onPageStartedState: State<((WebView) -> Unit)?>,
    onReceivedTitleState: State<((String?) -> Unit)?>,
    onTitleChangedState: State<((String?) -> Unit)?>,
    onUrlChangedState: State<((String?) -> Unit)?>,
    onProgressUpdateState: State<((Int) -> Unit)?>,
    overrideUrlLoadingState: State<((WebView, String) -> Boolean)?>,
    onProgressChangedState: State<((Float) -> Unit)?>,
    pageStatusState: MutableState<ViewStatus>,
    onceLoad: Boolean,
    contentUrl: String?,
    lifecycleOwner: LifecycleOwner,
    inlineScript: String?,
    activityWebViewCache: ActivityWebViewCache?,
    preferDarkMode: Boolean,
    isDark: Boolean,
    webViewState2: MutableState<VocWebView?>,
    isRefreshing: MutableState<Boolean>,
    containerState: MutableState<VocWebViewContainer?>,
    loadingProgress: MutableFloatState,
    lastVocWebViewErrorState: MutableState<String>,
    pageTitle: MutableState<String?>,
    context: Context
): VocWebViewContainer {
    val cached = if (cacheKey != null && activityWebViewCache != null) {
        activityWebViewCache.removeDetached(cacheKey)
    } else null
    // Reuse requires the cached container to still hold a webView; if it holds none, reused is
    // false and both a new WebView and a new container are built.
    val existing = cached?.webView
    val reused = existing != null
    val vocWebView = existing ?: if (interceptWafi != null) {
        VocWebView(context, null, acceptDefWafi, container, interceptWafi)
    } else {
        WebViewPool.obtain(context, acceptDefWafi, container)
    }
    // applySettings receives preferDarkMode; setIsSupportedNestedScroll receives the parameter
    // named isDark.
    vocWebView.settings.applySettings(preferDarkMode)
    vocWebView.setIsSupportedNestedScroll(isDark)
    vocWebView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The view is published, and onVocWebViewCreated is run, before anything is loaded in this
    // function, so the lifecycle observer, the back handler and the load effects can already reach
    // it.
    webViewState2.value = vocWebView
    onVocWebViewCreatedState.value?.invoke(vocWebView)

    // Sets isRefreshing before reloading, so updateContainer does not call finishRefresh while the
    // reload runs; onReceivedTitle or onUrlChanged sets the flag back to false.
    fun reloadWebView(view: VocWebView) {
        isRefreshing.value = true
        view.reload()
    }

    val container = if (reused) {
        // Safe to assert non-null, because reused is true only when existing, taken from
        // cached?.webView, is non-null.
        cached!!
    } else {
        VocWebViewContainer(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
    // Runs on reuse as well, which binds the refresh action to this composition's isRefreshing.
    container.attachWebView(
        vocWebView,
        VocWebViewRefreshType,
    ) {
        reloadWebView(vocWebView)
    }
    containerState.value = container
    // Also runs on reuse, so a cached WebView reports to the current composition's state instead
    // of the one that created it.
    bindWebViewCallbacks(
        vocWebView = vocWebView,
        webViewState = webViewState,
        onPageStartedState = onPageStartedState,
        onReceivedTitleState = onReceivedTitleState,
        onTitleChangedState = onTitleChangedState,
        onUrlChangedState = onUrlChangedState,
        onProgressUpdateState = onProgressUpdateState,
        overrideUrlLoadingState = overrideUrlLoadingState,
        onProgressChangedState = onProgressChangedState,
        pageStatusState = pageStatusState,
        updateLoadingProgress = { loadingProgress.floatValue = it },
        setLoadedUrl = { lastVocWebViewErrorState.value = it },
        updateRefreshing = { isRefreshing.value = it },
        getContainer = { containerState.value }
    )
    // onceLoad carries refreshEnabled from the composable.
    vocWebView.setNativeRefreshBoundaryDetectionEnabled(onceLoad)
    if (reused) {
        // Nothing is loaded on reuse. pageTitle is set to the url parameter, so the url-watching
        // effect sees a match and does not reload. onResume is called directly only when the owner
        // is at least RESUMED.
        pageTitle.value = contentUrl
        vocWebView.resumeWithContext(context)
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            vocWebView.onResume()
        }
        // A stored main-frame error brings back the overlay with its message, so a cached failed
        // page is not shown as content.
        if (vocWebView.hasMainFrameLoadError) {
            lastVocWebViewErrorState.value = vocWebView.lastMainFrameLoadError ?: ""
            pageStatusState.value = ViewStatus.REFRESH_ERROR
        }
    } else {
        // A non-empty url wins over inline content, and with both empty nothing is loaded. Only
        // the url path records pageTitle; it stays null after inline content.
        when {
            !contentUrl.isNullOrEmpty() -> {
                vocWebView.loadUrl(contentUrl)
                pageTitle.value = contentUrl
            }

            !inlineScript.isNullOrEmpty() -> {
                // Uses the app's asset folder as the base, so relative references in the HTML
                // resolve there; the history URL is null.
                vocWebView.loadDataWithBaseURL(
                    "file:///android_asset",
                    inlineScript,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
    }
    return container
}

/**
 * Runs from AndroidView's update, which re-runs when values captured here change or when state
 * read here changes. The caller passes isDark as acceptDefWafi and supportNestedScroll as
 * skipHandleSpecialUrl. If the container holds no webView, only the finishRefresh check runs.
 */
private fun updateContainer(
    acceptDefWafi: Boolean,
    skipHandleSpecialUrl: Boolean,
    VocWebViewRefreshType: VocWebViewRefreshType,
    onceLoad: Boolean,
    isRefreshing: MutableState<Boolean>,
    container: VocWebViewContainer
) {
    container.webView?.let { vocWebView ->
        vocWebView.settings.applySettings(acceptDefWafi)
        vocWebView.setIsSupportedNestedScroll(skipHandleSpecialUrl)
        fun reloadWebView(view: VocWebView) {
            isRefreshing.value = true
            view.reload()
        }

        container.attachWebView(vocWebView, VocWebViewRefreshType) {
            reloadWebView(vocWebView)
        }
        vocWebView.setNativeRefreshBoundaryDetectionEnabled(onceLoad)
    }
    // Because update reads isRefreshing, the refresh indicator is finished as soon as the flag
    // turns false.
    if (!isRefreshing.value) {
        // 不处于刷新状态时，确保刷新已结束
        container.finishRefresh()
    }
}

/**
 * 执行 URL 或脚本加载。
 *
 * 以 `javascript:` 开头（忽略大小写）时通过 `evaluateJavascript` 执行，否则按 URL 加载。
 */
internal fun WebView.evaluateScript(url: String) {
    // Example: the script "JAVASCRIPT:foo()" runs foo() with no result callback, and any string
    // without the prefix goes to loadUrl.
    when {
        url.startsWith(JAVASCRIPT_PREFIX, ignoreCase = true) -> {
            evaluateJavascript(url.substring(JAVASCRIPT_PREFIX.length), null)
        }
        else -> {
            loadUrl(url)
        }
    }
}

/**
 * The webView is read before reset and destroyed only after the container has been reset.
 */
internal fun destroyContainer(container: VocWebViewContainer) {
    val webView = container.webView
    container.reset()
    webView?.let { destroyWebView(it) }
}

/**
 * Each effect is keyed on its counter, so every increment relaunches it. A page turns only if the
 * counter is positive, the pager can move that way, and eventTimeSlot was set under 500 ms ago.
 * Example: the counter rises while eventTimeSlot is 200 ms old, and the pager animates to
 * currentPage + 1 over 300 ms; at 800 ms nothing happens. With a null WebView no effects are
 * composed.
 */
@Composable
fun WebViewBindPagerEffect(vocWebView: VocWebView?, pagerState: PagerState) {
    if (vocWebView == null) return
    LaunchedEffect(vocWebView.goNextPage.intValue) {
        // 仅当 goNextPage > 0 且 pager 仍可向前滑动，并且当前时间与 eventTimeSlot 相差小于 500ms 时，触发下一页。
        if (vocWebView.goNextPage.intValue > 0
            && pagerState.canScrollForward
            && (System.currentTimeMillis() - vocWebView.eventTimeSlot < 500)
        ) {
            pagerState.animateScrollToPage(
                pagerState.currentPage + 1,
                animationSpec = tween(300)
            )
        }
    }
    LaunchedEffect(vocWebView.goUpPage.intValue) {
        // 仅当 goUpPage > 0 且 pager 仍可向后滑动，并且当前时间与 eventTimeSlot 相差小于 500ms 时，触发上一页。
        if (vocWebView.goUpPage.intValue > 0
            && pagerState.canScrollBackward
            && (System.currentTimeMillis() - vocWebView.eventTimeSlot < 500)
        ) {
            pagerState.animateScrollToPage(
                pagerState.currentPage - 1,
                animationSpec = tween(300)
            )
        }
    }
}

/**
 * 处理 back 按键。
 *
 * 优先级：
 * 1. 若 WebView 正在展示自定义视图，则由其自行隐藏。
 * 2. 若 WebView 可以回退，则 `goBack()` → 回到上一个历史页面。
 * 3. 否则 `Activity.finish()` → 让外层 Activity 返回。
 */
private fun handleBack(
    context: Context,
    vocWebView: VocWebView?
) {
    if (vocWebView?.hideCustomViewIfShowing() == true) {
        // 已由 vocWebView 处理
    } else if (vocWebView?.canGoBack() == true) {
        vocWebView.goBack()
    } else {
        // Used when vocWebView is null or has no history; if no Activity is found, the key press
        // does nothing.
        context.findActivity()?.finish()
    }
}

/**
 * 原生的Webview的Jetpack compose版本
 *
 * @param url 该参数优先级比content参数高，会优先传入该参数
 * @param content url为空时加载的html内容
 * @param scriptContent url为空时用于生成缓存标识
 * @param VocWebViewRefreshType 刷新类型，不为NONE时启用原生刷新
 * @param defaultTitle 不为空时设置到[VocWebViewState]中
 * @param showProgress 是否显示顶部加载进度条
 * @param VocWebViewState 保存WebView状态
 * @param onPageStarted 页面开始加载时的回调函数
 * @param onReceivedTitle 接受默认标题时候的回调函数
 * @param onTitleChanged 标题改变回调函数
 * @param onUrlChanged 页面加载出错时的回调函数
 * @param onProgressUpdate 进度条更新
 * @param shouldOverrideUrlLoading 是否应该加载新url的重载函数
 * @param enableBackHandler 是否拦截返回键
 * @param supportNestedScroll 是否支持嵌套滚动
 * @param onProgressChanged 进度条百分比改变回调函数
 * @param container WebView所在的父布局
 * @param onVocWebViewCreated WebView实例创建完毕的回调函数
 * @param interceptWafi 如不为空，使用该接口创建新的VocWebView，否则从WebViewPool获取
 * @param parentPagerState 外层Pager状态，不为空时根据WebView事件翻页
 * @param cacheKey 不为空时在所属Activity内缓存复用WebView
 * @param toolbarColorId 背景颜色
 * @param topBar 顶部内容
 */
@Composable
fun VocWebViewComposable(
    url: String? = null,
    content: String? = null,
    scriptContent: String? = null,
    VocWebViewRefreshType: VocWebViewRefreshType = cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType.NONE,
    defaultTitle: String? = "",
    showProgress: Boolean = false,
    VocWebViewState: VocWebViewState = rememberVocWebViewState(),
    onPageStarted: ((WebView) -> Unit)? = null,
    onReceivedTitle: ((String?) -> Unit)? = null,
    onTitleChanged: ((String?) -> Unit)? = null,
    onUrlChanged: ((String?) -> Unit)? = null,
    onProgressUpdate: ((Int) -> Unit)? = null,
    shouldOverrideUrlLoading: ((WebView, String) -> Boolean)? = null,
    enableBackHandler: Boolean = false,
    supportNestedScroll: Boolean = true,
    onProgressChanged: ((Float) -> Unit)? = null,
    container: ViewGroup? = null,
    onVocWebViewCreated: ((WebView) -> Unit)? = null,
    interceptWafi: WebActivityFunctionsInterface? = null,
    parentPagerState: PagerState? = null,
    cacheKey: String? = null,
    toolbarColorId: Color = LocalBackgroundColor.current,
    topBar: (@Composable () -> Unit)? = null
) {
    // True only when a parentPagerState is given; it reaches the WebView constructor or
    // WebViewPool and the cache key.
    val acceptDefWafi = parentPagerState != null
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val isDark = ComposeBaseApplication.isDarkModeSupported && isSystemInDarkTheme()
    // The lookup happens only when cacheKey is set; it is remembered per context and key, so a
    // null result stays null until either changes.
    val activityWebViewCache = remember(context, cacheKey) {
        cacheKey?.let { getActivityCache(context) }
    }
    val refreshEnabled =
        VocWebViewRefreshType != cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType.NONE
    // Examples: with url and scriptContent both null, any content gives "local_html_" followed by
    // its hash, and all three null give "local_html_0". The value feeds only the cache key, while
    // createContainer receives url itself.
    val contentUrl = url ?: scriptContent ?: "local_html_${content?.hashCode() ?: 0}"
    // A cached container is reused only when key, contentUrl, acceptDefWafi, container and
    // interceptWafi all match, so changing the url changes the key.
    val cacheStableKey = remember(cacheKey, contentUrl, acceptDefWafi, container, interceptWafi) {
        cacheKey?.let {
            WebViewCacheKey(it, contentUrl, acceptDefWafi, container, interceptWafi)
        }
    }
    // The callbacks are bound once in the factory, so these holders let them call the newest
    // lambdas passed to the composable.
    val onPageStartedState = rememberUpdatedState(onPageStarted)
    val onReceivedTitleState = rememberUpdatedState(onReceivedTitle)
    val onTitleChangedState = rememberUpdatedState(onTitleChanged)
    val onUrlChangedState = rememberUpdatedState(onUrlChanged)
    val onProgressUpdateState = rememberUpdatedState(onProgressUpdate)
    val overrideUrlLoadingState = rememberUpdatedState(shouldOverrideUrlLoading)
    val onProgressChangedState = rememberUpdatedState(onProgressChanged)
    val onVocWebViewCreatedState = rememberUpdatedState(onVocWebViewCreated)
    val urlState = rememberUpdatedState(url)
    val contentState = rememberUpdatedState(content)
    val loadingProgress = remember { mutableFloatStateOf(0f) }
    val lastVocWebViewError = remember { mutableStateOf("") }
    // Starting at SHOW_CONTENT keeps the overlay hidden until a retry or an error changes the
    // status.
    val pageStatus = remember { mutableStateOf(ViewStatus.SHOW_CONTENT) }
    val isRefreshing = remember { mutableStateOf(false) }
    // The single handle through which the effects, the back handler and the lifecycle observer
    // reach the WebView; it is null while no container is alive.
    val cachedWebView = remember { mutableStateOf<VocWebView?>(null) }
    val containerState = remember { mutableStateOf<VocWebViewContainer?>(null) }
    // Holds the last url loaded through the url path, not a page title; it is null after inline
    // content is loaded.
    val pageTitle = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(defaultTitle) {
        // A null or empty defaultTitle leaves the state's title untouched.
        if (!defaultTitle.isNullOrEmpty()) {
            VocWebViewState.title = defaultTitle
        }
    }
    if (enableBackHandler) {
        // The WebView is read when the key is pressed, not when the handler is composed.
        BackHandler(enabled = true) { handleBack(context, cachedWebView.value) }
    }
    DisposableEffect(lifecycleOwner) {
        observeLifecycle(lifecycleOwner, cachedWebView, this)
    }
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(toolbarColorId)
    ) {
        topBar?.invoke()

        Box(
            Modifier
                .weight(1f)
                .then(if (refreshEnabled) Modifier.clipToBounds() else Modifier)
        ) {
            // The bar is drawn only while progress is below 1 and showProgress is set; zIndex 2
            // keeps it above the overlay at zIndex 1 and the WebView.
            if (loadingProgress.floatValue < 1f && showProgress) {
                LinearProgressIndicator(
                    progress = { loadingProgress.floatValue },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .zIndex(2f),
                    color = Color.Red
                )
            }

            // The factory runs once for each attach, so later changes to interceptWafi, container,
            // cacheKey or url reach the view only through update, the load effect, or a new
            // AndroidView.
            AndroidView(
                factory = {
                    createContainer(
                        cacheKey = cacheStableKey,
                        interceptWafi = interceptWafi,
                        acceptDefWafi = acceptDefWafi,
                        container = container,
                        onVocWebViewCreatedState = onVocWebViewCreatedState,
                        VocWebViewRefreshType = VocWebViewRefreshType,
                        webViewState = VocWebViewState,
                        onPageStartedState = onPageStartedState,
                        onReceivedTitleState = onReceivedTitleState,
                        onTitleChangedState = onTitleChangedState,
                        onUrlChangedState = onUrlChangedState,
                        onProgressUpdateState = onProgressUpdateState,
                        overrideUrlLoadingState = overrideUrlLoadingState,
                        onProgressChangedState = onProgressChangedState,
                        pageStatusState = pageStatus,
                        onceLoad = refreshEnabled,
                        contentUrl = url,
                        lifecycleOwner = lifecycleOwner,
                        inlineScript = content,
                        activityWebViewCache = activityWebViewCache,
                        preferDarkMode = isDark,
                        isDark = supportNestedScroll,
                        webViewState2 = cachedWebView,
                        isRefreshing = isRefreshing,
                        containerState = containerState,
                        loadingProgress = loadingProgress,
                        lastVocWebViewErrorState = lastVocWebViewError,
                        pageTitle = pageTitle,
                        context = it
                    )
                },
                modifier = Modifier.fillMaxSize(),
                onRelease = { view ->
                    val webView = view.webView
                    view.finishRefresh()
                    val containersToDestroy =
                        if (webView != null && activityWebViewCache != null && cacheStableKey != null) {
                            // When caching applies, the context is released, the container is
                            // parked under its key, and the list putAndEvict returns is destroyed.
                            webView.releaseContext()
                            activityWebViewCache.putAndEvict(cacheStableKey, view)
                        } else {
                            // Without caching, only this container is destroyed.
                            listOf(view)
                        }
                    containersToDestroy.forEach { destroyContainer(it) }
                    if (cachedWebView.value === webView) {
                        cachedWebView.value = null
                    }
                    if (containerState.value === view) {
                        containerState.value = null
                    }
                },
                update = { view ->
                    updateContainer(
                        acceptDefWafi = isDark,
                        skipHandleSpecialUrl = supportNestedScroll,
                        VocWebViewRefreshType = VocWebViewRefreshType,
                        onceLoad = refreshEnabled,
                        isRefreshing = isRefreshing,
                        container = view
                    )
                }
            )

            // The overlay covers the WebView for any status other than SHOW_CONTENT, such as
            // LOADING after a retry or REFRESH_ERROR after onUrlChanged. It disappears only when a
            // title arrives with force set.
            if (pageStatus.value != ViewStatus.SHOW_CONTENT) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(toolbarColorId)
                        .zIndex(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Tips(
                        pageStatus,
                        refresh = {
                            cachedWebView.value?.let { vocWebView ->
                                pageStatus.value = ViewStatus.LOADING
                                // Retry sets LOADING before reloading; onPageLoadStarted leaves
                                // LOADING unchanged. With no WebView the retry does nothing.
                                vocWebView.reload()
                            }
                        },
                        errorMessage = { lastVocWebViewError.value },
                        backgroundColor = toolbarColorId
                    ) {}
                }
            }
        }
    }

    if (parentPagerState != null) {
        WebViewBindPagerEffect(
            vocWebView = cachedWebView.value,
            pagerState = parentPagerState
        )
    }

    // collectLatest restarts the inner collection for each newly published WebView and cancels the
    // one for the old view. The inner snapshotFlow first emits the current pair. When it matches
    // what createContainer loaded, nothing reloads, because pageTitle equals the url or
    // loadedContent equals the content. Example: the url changes from A to B, so B loads and
    // pageTitle becomes B. If the url then becomes null while content is unchanged, the content
    // loads again, because pageTitle is non-null.
    LaunchedEffect(Unit) {
        snapshotFlow { cachedWebView.value }
            .filterNotNull()
            .collectLatest { vocWebView ->
                var loadedContent = contentState.value
                snapshotFlow { urlState.value to contentState.value }
                    .collect { (newUrl, newContent) ->
                        if (!newUrl.isNullOrEmpty()) {
                            if (newUrl != pageTitle.value) {
                                vocWebView.loadUrl(newUrl)
                                pageTitle.value = newUrl
                            }
                        } else if (!newContent.isNullOrEmpty() &&
                            (newContent != loadedContent || pageTitle.value != null)
                        ) {
                            vocWebView.loadDataWithBaseURL(
                                "file:///android_asset",
                                newContent,
                                "text/html",
                                "utf-8",
                                null
                            )
                            pageTitle.value = null
                        }
                        // This is recorded even when the url took priority. A later switch back to
                        // content loads it again whenever a url is still recorded in pageTitle.
                        loadedContent = newContent
                    }
            }
    }

    LaunchedEffect(VocWebViewState.goBackEvent) {
        // The counter must be positive, so the launch on first composition does nothing; after
        // that each change of goBackEvent goes back in history or finishes the Activity.
        if (VocWebViewState.goBackState.intValue > 0) {
            if (cachedWebView.value?.canGoBack() == true) {
                cachedWebView.value?.goBack()
            } else {
                context.findActivity()?.finish()
            }
        }
    }

    LaunchedEffect(VocWebViewState.reloadEvent) {
        // The positive-counter check likewise skips the first launch; afterwards each reloadEvent
        // reloads whatever WebView is published.
        if (VocWebViewState.reloadState.intValue > 0) {
            cachedWebView.value?.reload()
        }
    }

    LaunchedEffect(VocWebViewState.flag) {
        // Runs when flag changes; if no WebView is published at that moment, the call is skipped.
        cachedWebView.value?.applyFlag(VocWebViewState.flag)
    }

    LaunchedEffect(VocWebViewState.evaluateEvent) {
        // An empty script is skipped. Keying on evaluateEvent lets the same script run again
        // whenever the event changes.
        if (VocWebViewState.script.isNotEmpty()) {
            cachedWebView.value?.evaluateScript(VocWebViewState.script)
        }
    }

    ObserveRxBusEvents {
        // The event's disable value, inverted, sets the container's refresh; with no container the
        // event is ignored.
        on<DisableNativeRefreshEvent> {
            containerState.value?.setRefreshEnabled(!it.disable)
        }
        on<WordSizeEvent>(VocWebViewWordSizeHandler(this, cachedWebView))
    }
}
