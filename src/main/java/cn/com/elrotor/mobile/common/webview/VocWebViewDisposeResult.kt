/*
 * Removes the lifecycle observer when the effect leaves composition, so it stops receiving events
 * from the owner.
 */
package cn.com.elrotor.mobile.common.webview

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class VocWebViewDisposeResult(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
