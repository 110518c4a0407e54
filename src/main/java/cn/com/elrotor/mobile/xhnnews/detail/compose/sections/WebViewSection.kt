/*
 * Renders a news item's HTML in a WebView whose box grows to the reported content height, up to a
 * cap. The HTML is built on the IO dispatcher and keyed by htmlKey, so a new key resets all
 * per-content state. When content exceeds the cap, the box becomes scrollable and forwards outer
 * scroll deltas into the WebView through the shared WebViewSectionRuntimeState. The same state
 * records the section's layout position, which scroll handling depends on, and reports the
 * section's bottom edge to LocalIntCallback. A loading tip covers the section until the WebView
 * has reported content.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import cn.com.elrotor.composebase.composables.findActivity
import cn.com.elrotor.composebase.dimen.heightDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.common.rxbusevent.NewsDetailWebLoadFinish
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.VocWebView
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType
import cn.com.elrotor.mobile.common.webview.VocWebViewState
import cn.com.elrotor.mobile.common.webview.rememberVocWebViewState
import cn.com.elrotor.mobile.xhnnews.detail.compose.LocalIntCallback
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailHtmlGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Composable
fun WebViewSection(
    news: News_detail,
    scrollView: ScrollState? = null,
    modifier: Modifier = Modifier,
    vocWebViewState: VocWebViewState = rememberVocWebViewState()
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val semanticColors = LocalSemanticColors.current
    val intCallback = LocalIntCallback.current

    val rootView = remember(context) { context.findActivity()?.findViewById<ViewGroup>(android.R.id.content) }

    // Field contents are keyed by hashCode, so the HTML key is rebuilt only when one of these
    // fields changes.
    val htmlKey = remember(
        news.ID,
        news.title,
        news.Hits,
        news.css_type,
        news.Content.hashCode(),
        news.img.hashCode(),
        news.audio.hashCode(),
        news.contentvideo.hashCode(),
        news.video.hashCode()
    ) {
        NewsDetailHtmlGenerator.buildHtmlKey(news)
    }
    // Keyed by htmlKey, so the bound WebView, applied height and layout position start fresh for
    // each new content.
    val runtimeState = remember(htmlKey) { WebViewSectionRuntimeState() }
    val htmlContent by produceState<String?>(initialValue = null, key1 = htmlKey) {
        // produceState's value survives a key change, so it is cleared first; otherwise the
        // previous article's HTML would stay shown while the new one is generated.
        value = null
        value = withContext(Dispatchers.IO) {
            NewsDetailHtmlGenerator.generateHtml(context, news)
        }
    }

    var heightDp by remember(htmlKey) { mutableStateOf(heightDpIntToPx(240)) }
    var scrollable by remember(htmlKey) { mutableStateOf(false) }
    var webReady by remember(htmlKey) { mutableStateOf(false) }

    val screenHeightPx = context.resources.displayMetrics.heightPixels.coerceAtLeast(1)
    // Cap is six screens, at most 16384 px: a 2400 px screen gives 14400, a 3000 px screen gives
    // 16384 rather than 18000.
    val maxHeightPx = (screenHeightPx * 6).coerceAtMost(16_384)

    // The height callback outlives recompositions, so it reads density through this updated state
    // rather than a captured value.
    val currentDensity by rememberUpdatedState(density)

    // Covers the case where the WebView already holds rendered content when the HTML arrives, so
    // no page callback may come to clear the loading tip.
    LaunchedEffect(htmlContent) {
        if (htmlContent != null && (runtimeState.webView?.contentHeight ?: 0) > 0) {
            webReady = true
        }
    }

    val scrollableState = rememberScrollableState { delta -> runtimeState.consumeScroll(scrollView, delta) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(heightDp)
            .background(semanticColors.pageBackground)
            .then(
                if (scrollable)
                    Modifier.scrollable(
                        state = scrollableState,
                        orientation = Orientation.Vertical
                    )
                else Modifier
            )
            .onGloballyPositioned { coordinates -> runtimeState.onContentLayout(coordinates, intCallback) }
    ) {
        VocWebViewComposable(
            html = htmlContent,
            selector = htmlKey,
            refreshType = VocWebViewRefreshType.NONE,
            vocWebViewState = vocWebViewState,
            onLoadFinished = { RxBus.getInstance().post(NewsDetailWebLoadFinish(0)) },
            onPageStarted = { webReady = true },
            onPageFinished = { webReady = true },
            shouldOverrideUrlLoading = { _, url ->
                if (url.startsWith("http")) {
                    SPIInstance.webViewService.openUrl(context, url)
                    true
                } else {
                    false
                }
            },
            nestedScrollEnabled = false,
            onContentHeightChanged = { contentHeight ->
                var contentHeightPx = (contentHeight * currentDensity.density).toInt()
                if (contentHeightPx < 500) contentHeightPx = 500
                val nextHeightPx = min(contentHeightPx, maxHeightPx)
                // Taller than the height cap: the section scrolls the WebView content itself
                val nextScrollable = contentHeightPx > maxHeightPx
                val sizeChanged = abs(nextHeightPx - runtimeState.appliedHeight) > 1
                webReady = true
                if (!sizeChanged && nextScrollable == scrollable) return@VocWebViewComposable
                runtimeState.appliedHeight = nextHeightPx
                scrollable = nextScrollable
                heightDp = with(currentDensity) { nextHeightPx.toDp() }
            },
            customViewContainer = rootView,
            onWebViewCreated = { view ->
                runtimeState.bindWebView(view) { webReady = true }
            },
            backgroundColor = semanticColors.pageBackground
        )

        // The overlay matches the box height and hides the WebView until a page callback, a
        // positive content height or binding marks it ready.
        if (!webReady) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightDp)
                    .background(semanticColors.pageBackground)
            ) {
                val loadingStatus = remember { mutableStateOf(ViewStatus.LOADING) }
                Tips(loadingStatus, {}, { "" }) { }
            }
        }
    }
}

/**
 * Passes an outer scroll delta on to the WebView while the section fills the viewport
 * and returns the amount consumed.
 */
private fun WebViewSectionRuntimeState.consumeScroll(scrollView: ScrollState?, delta: Float): Float {
    // Without a WebView or an outer ScrollState nothing is consumed, so the whole delta stays with
    // the outer scroll.
    val view = this.webView ?: return 0f
    if (scrollView == null) return 0f
    var scrollBy = -delta.toInt()
    // Largest WebView scroll offset, in device px, is the content height minus the view height,
    // never below zero.
    val maxScrollY = max((view.contentHeight * view.resources.displayMetrics.density).toInt() - view.height, 0)
    val scrollY = view.scrollY
    val viewportTop = scrollView.value.toFloat()
    val viewportBottom = scrollView.viewportSize + viewportTop
    if (scrollBy > 0) {
        // Forward scrolling reaches the WebView only once the outer viewport top is within 2 px of
        // the section top. Example: max 1000, scrollY 950, delta -80 gives scrollBy 80, clamped to
        // 50, returning -50.
        if (viewportTop < offsetTop - 2f) return 0f
        scrollBy = max(min(scrollBy, maxScrollY - scrollY), 0)
    } else if (scrollBy < 0) {
        // Backward scrolling is taken only while the viewport bottom has not gone more than 2 px
        // past the section bottom, and never beyond the WebView's top.
        if (viewportBottom > offsetTop + layoutHeight + 2f) return 0f
        scrollBy = max(min(scrollBy, 0), -scrollY)
    } else {
        scrollBy = 0
    }
    if (scrollBy != 0) {
        view.scrollBy(0, scrollBy)
    }
    // The sign is flipped back so the returned amount is in the same direction as the incoming
    // delta.
    return -scrollBy.toFloat()
}

/** Records the section's position and reports its bottom edge whenever it changes. */
private fun WebViewSectionRuntimeState.onContentLayout(
    coordinates: LayoutCoordinates,
    onBottomChanged: (Int) -> Unit
) {
    // offsetTop and layoutHeight are what consumeScroll compares against the outer scroll value
    // and viewport.
    offsetTop = coordinates.positionInParent().y
    layoutHeight = coordinates.size.height
    val bottom = (coordinates.positionInParent().y + coordinates.size.height).toInt()
    // The callback fires only when the bottom edge moves, not on every layout pass.
    if (bottom != lastBottom) {
        lastBottom = bottom
        onBottomChanged(bottom)
    }
}

private fun WebViewSectionRuntimeState.bindWebView(view: WebView, onReady: () -> Unit) {
    // A WebView that is not a VocWebView leaves webView null, which turns off scroll forwarding.
    val vocWebView = view as? VocWebView
    webView = vocWebView
    // If the view already holds rendered content, it is marked ready right away.
    if ((vocWebView?.contentHeight ?: 0) > 0) {
        onReady()
    }
}
