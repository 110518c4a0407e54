/*
 * Turns each changed (URL, HTML) pair into a WebView load, where a non-empty URL takes priority
 * over the HTML.
 */
package cn.com.elrotor.mobile.common.webview

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class VocWebViewPairCollector(
    private val vocWebView: VocWebView,
    private val pendingHtmlData: MutableState<String>
) : FlowCollector<Pair<String, String>> {

    override suspend fun emit(value: Pair<String, String>) {
        onPairChanged(value)
    }

    private suspend fun onPairChanged(pair: Pair<String, String>) {
        val loadingUrl = pair.first
        val htmlData = pair.second

        // pendingHtmlData holds the last URL loaded, so a pair whose URL is unchanged, such as
        // ("a", "<p>") after "a" loaded, loads nothing.
        if (!loadingUrl.isNullOrEmpty() && loadingUrl != pendingHtmlData.value) {
            vocWebView.loadUrl(loadingUrl)
            pendingHtmlData.value = loadingUrl
        } else if (!htmlData.isNullOrEmpty() && loadingUrl.isNullOrEmpty()) {
            // HTML loads only when no URL is given, and relative paths inside it resolve against
            // the app's asset folder.
            vocWebView.loadDataWithBaseURL(
                "file:///android_asset",
                htmlData,
                "text/html",
                "utf-8",
                null
            )
        }
    }
}
