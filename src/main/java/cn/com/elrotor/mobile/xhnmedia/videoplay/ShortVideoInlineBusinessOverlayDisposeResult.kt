/*
 * Resets the shared overlay-visibility flag to false and tells the optional listener when the
 * owning Compose disposable effect is torn down.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class ShortVideoInlineBusinessOverlayDisposeResult(
    private val onOverlayVisibilityChanged: ((Boolean) -> Unit)?,
    private val overlayVisibleState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // The state is cleared before the callback runs, so a listener that reads it already sees
        // false.
        overlayVisibleState.value = false
        onOverlayVisibilityChanged?.invoke(false)
    }
}
