/*
 * Turns off pull-to-refresh on the current container when the page sends its event, and does
 * nothing while no container is set.
 */
package cn.com.elrotor.mobile.common.webview

import androidx.compose.runtime.MutableState

import cn.com.elrotor.mobile.common.webview.javascriptinterface.DisableNativeRefreshEvent

class VocWebViewDisableNativeRefreshHandler(
    private val vocWebViewContainer: MutableState<VocWebViewContainer?>
) : (DisableNativeRefreshEvent) -> Unit {

    override fun invoke(subscriber: DisableNativeRefreshEvent) {
        vocWebViewContainer.value?.setRefreshEnabled(false)
    }
}
