/*
 * Releases the video statistics manager for the stored context when the owning Compose disposable
 * effect leaves composition.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import cn.com.elrotor.mobile.xhnmedia.videoplay.videostatistics.VideoStatisticsManager

internal class ContextDisposeResult(
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        VideoStatisticsManager.release(context)
    }
}
