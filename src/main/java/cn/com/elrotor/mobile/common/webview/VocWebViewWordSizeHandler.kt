/*
 * Applies a changed word-size setting to the WebView's text zoom and then asks the page to resize
 * itself.
 */
package cn.com.elrotor.mobile.common.webview

import androidx.compose.runtime.MutableState

import cn.com.elrotor.composebase.rxbus.SubscriptionBuilder
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent
import cn.com.elrotor.mobile.common.views.changesize.ChangeSizeFrameLayout

class VocWebViewWordSizeHandler(
    private val webViewSubscription: SubscriptionBuilder,
    private val vocWebView: MutableState<VocWebView?>
) : (WordSizeEvent) -> Unit {

    override fun invoke(subscriber: WordSizeEvent) {
        val event = subscriber
        try {
            // The text scale becomes a whole percentage, truncated by toInt, so a scale of 1.25
            // gives 125.
            val fontZoomInPercent =
                (ChangeSizeFrameLayout.getTextScale(event.wordSize).toDouble() * 100.0).toInt()
            val webView = vocWebView.value
            if (webView != null) {
                webView.settings?.textZoom = fontZoomInPercent
            }
            // Runs after the zoom change so the page reports its new document height; any
            // Throwable here is caught and ignored.
            vocWebView.value?.evaluateScript("javascript:vmobile.resize(document.documentElement.offsetHeight)")
        } catch (throwable: Throwable) {
        }
    }
}
