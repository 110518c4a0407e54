/*
 * Serves as a DisposableEffect result, reporting the page's disposal to the page service when the
 * effect leaves composition.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import androidx.compose.runtime.DisposableEffectResult
import cn.com.elrotor.mobile.common.services.SPIInstance

/**
 * onDispose 收尾：通过 SPI 通知 "audio_pg" 页面已销毁。
 */
class AudioPageDisposable(
    private val enabled: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        // When constructed with enabled false, dispose does nothing.
        if (enabled) {
            SPIInstance.pageService().onPageDispose("audio_pg")
        }
    }
}
