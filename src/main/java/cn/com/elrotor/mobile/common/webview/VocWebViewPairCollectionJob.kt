/*
 * Watches two snapshot states as one pair and feeds each later change to VocWebViewPairCollector,
 * suspending until the calling coroutine is cancelled.
 */
package cn.com.elrotor.mobile.common.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop

suspend fun VocWebView.collectPairs(
    entry1: State<String>,
    entry2: State<String>,
    pendingHtmlData: MutableState<String>
) {
    // 跳过初始值，只响应后续变化
    snapshotFlow { Pair(entry1.value, entry2.value) }
        .drop(1)
        .collect(VocWebViewPairCollector(this, pendingHtmlData))
}
