/*
 * Holds the observable state a VocWebView screen shares with its callers. Page loading, title, URL
 * and back-navigation flags are written internally, while go-back, reload and script requests are
 * expressed by bumping counters that observers watch. The aliases at the end expose the same
 * values under the names other callers use.
 */
package cn.com.elrotor.mobile.common.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * VocWebView 状态持有类
 */
class VocWebViewState () {

    /**
     * Counters act as event ticks: observers react to each change of the count, so repeating the
     * same request still fires again.
     */
    private val pageCountState = mutableIntStateOf(0)
    var pageCount by pageCountState
        private set

    private val refreshCountState = mutableIntStateOf(0)
    var refreshCount by refreshCountState
        private set

    private val commandCountState = mutableIntStateOf(0)
    var commandCount by commandCountState
        private set


    var loading: Boolean by mutableStateOf(false)
        internal set // 内部可修改

    var url: String by mutableStateOf("")
        internal set // 内部可修改

    var title: String by mutableStateOf("")
        internal set // 内部可修改

    var canGoBack: Boolean by mutableStateOf(false)
        internal set // 内部可修改

    /**
     * The script is kept in url, so url and script always return the last command string.
     */
    fun sendCommand(commandString: String) {
        url = commandString
        commandCount++
    }

    fun incrementRefreshCount() {
        refreshCount++
    }

    fun setCanGoBackFlag(b: Boolean) {
        canGoBack = b
    }

    fun incrementPageCount() {
        pageCount++
    }

    // the names VocWebViewComposable and WebPageActivity use for the counters and flags above
    val goBackState get() = pageCountState
    val goBackEvent get() = pageCount
    fun goBack() = incrementPageCount()
    val reloadState get() = refreshCountState
    val reloadEvent get() = refreshCount
    fun reload() = incrementRefreshCount()
    val evaluateEvent get() = commandCount
    val script get() = url
    fun callJs(script: String) = sendCommand(script)
    val isLoading get() = loading
    val flag get() = canGoBack
}

/**
 * Keeps one state instance across recompositions of the calling composable.
 */
@Composable
fun rememberVocWebViewState(): VocWebViewState = remember { VocWebViewState() }
