/*
 * Drives a WebView's link routing and load-state reporting through optional callbacks.
 * onPageStarted records the URL and starts a load in MainFrameLoadStateTracker. Error and SSL
 * callbacks report failures only when they match that URL, through notifyError. onPageFinished
 * passes on the tracker's success result. SSL decisions come from an external service and are
 * applied later on the main thread, and the request is cancelled if the tracker's generation
 * changed in the meantime.
 */
package cn.com.elrotor.mobile.common.webview.webviewclient

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.utils.isDocumentUrl
import cn.com.elrotor.mobile.common.webview.utils.shouldHandleUrl

class VocWebViewClient(
    val pageStartedCallback: ((WebView) -> Unit)? = null,
    val pageFinishedCallback: ((String?, Boolean) -> Unit)? = null,
    val pageCommitVisibleCallback:((String?) -> Unit)? = null,
    val errorCallback: ((String?) -> Unit)? = null,
    val urlOverrideCallback: ((WebView?, String?) -> Boolean)? = null,
) : WebViewClient() {
    /**
     * This is the URL from the latest onPageStarted, and it is matched together with view.url to
     * tell current-page events from others.
     */
    private var pageUrl: String? = null
    private var pageFinished = false
    private val mainFrameTracker = MainFrameLoadStateTracker()
    val mainFrameUrl: String?
        get() = mainFrameTracker.errorUrl

    fun hasMainFrameError(): Boolean {
        return mainFrameTracker.isFailed()
    }

    fun isPageFinished(): Boolean {
        return pageFinished
    }

    private fun isCurrentPageUrl(view: WebView?, url: String?): Boolean {
        // Blank URLs never match, and a match against either the recorded start URL or the view's
        // current URL is enough.
        return !url.isNullOrBlank() && (url == pageUrl || url == view?.url)
    }

    private fun isMainFrameUrl(view: WebView?, request: WebResourceRequest): Boolean {
        // Subresource and iframe requests are ignored even when their URL equals the page URL.
        return request.isForMainFrame && isCurrentPageUrl(view, request.url.toString())
    }

    private fun buildHttpErrorMessage(errorResponse: WebResourceResponse): String {
        // A 404 response with reason "Not Found" gives "HTTP 404: Not Found", and a blank reason
        // gives "HTTP 404".
        val reasonPhrase = errorResponse.reasonPhrase?.takeIf { it.isNotBlank() }
        return buildString {
            append("HTTP ")
            append(errorResponse.statusCode)
            if (reasonPhrase != null) {
                append(": ")
                append(reasonPhrase)
            }
        }
    }

    private fun shouldOverrideUrl(view: WebView?, url: String?): Boolean {
        if (urlOverrideCallback?.invoke(view, url) == true) {
            return true
        }
        if (shouldHandleUrl(url)) {
            return true // 已自行处理，WebView不再加载
        }
        if (allowedSchemes.any { url?.startsWith(it) == true }) {
            return isDocumentUrl(url)
        }
        return true
    }

    private fun notifyError(error: String?) {
        // errorCallback fires only when the tracker accepts the failure.
        if (!mainFrameTracker.markFailed(error)) {
            return
        }
        errorCallback?.invoke(error)
    }

    /**
     * Clears page tracking so the client can be reused for new content.
     */
    fun resetState() {
        pageUrl = null
        pageFinished = false
        mainFrameTracker.reset()
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        pageCommitVisibleCallback?.invoke(url)
    }

    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        // Finish events for other URLs leave pageFinished and the callback untouched.
        if (!isCurrentPageUrl(webView, url)) {
            return
        }
        val loadSuccess = mainFrameTracker.markSucceeded()
        pageFinished = true
        pageFinishedCallback?.invoke(url, loadSuccess)
    }

    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        // This URL is recorded so later finish and error callbacks can be matched against it.
        pageUrl = url
        mainFrameTracker.startLoading()
        pageFinished = false
        pageStartedCallback?.invoke(webView)
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        // This legacy callback has no main-frame flag, so matching the URL is its only filter.
        if (isCurrentPageUrl(view, failingUrl)) {
            notifyError(description)
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        if (isMainFrameUrl(view, request)) {
            notifyError(buildHttpErrorMessage(errorResponse))
        }
    }

    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler ?: return
        val failingUrl = error?.url
        // With no URL to check, the request is refused at once and no error is reported.
        if (failingUrl.isNullOrBlank()) {
            handler.cancel()
            return
        }
        // Both values are captured before the asynchronous check, so the answer is judged against
        // the load that was current when the error arrived.
        val requestGeneration = mainFrameTracker.generation
        val shouldReportError = isCurrentPageUrl(view, failingUrl)
        SPIInstance.sslErrorService.checkProceed(failingUrl) { shouldProceed ->
            mainHandler.post {
                handleSslError(
                    handler = handler,
                    error = error,
                    requestGeneration = requestGeneration,
                    shouldReportError = shouldReportError,
                    shouldProceed = shouldProceed,
                )
            }
        }
    }

    private fun handleSslError(
        handler: SslErrorHandler,
        error: SslError?,
        requestGeneration: Long,
        shouldReportError: Boolean,
        shouldProceed: Boolean,
    ) {
        // 页面已重新加载，放弃过期的SSL回调
        if (requestGeneration != mainFrameTracker.generation) {
            // This is a stale answer for an earlier load, so it is cancelled without reporting.
            handler.cancel()
            return
        }
        if (shouldProceed) {
            handler.proceed()
            return
        }
        handler.cancel()
        if (shouldReportError) {
            // When error is null, the message reads "SSL certificate error: -1".
            notifyError("SSL certificate error: ${error?.primaryError ?: -1}")
        }
    }

    /**
     * Both overloads route to shouldOverrideUrl, so old and new API levels behave the same.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String) = shouldOverrideUrl(view, url)

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return shouldOverrideUrl(view, url)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        if (isMainFrameUrl(view, request)) {
            notifyError(error.description?.toString())
        }
    }

    companion object {
        const val TAG = "VocWebViewClient"
        /**
         * A single main-thread handler is shared by all instances to post SSL results.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * The "javascript" prefix has no colon, so any URL starting with that word matches.
         */
        private val allowedSchemes = listOf("http://", "https://", "javascript")
    }
}
