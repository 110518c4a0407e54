/*
 * On Compose effect disposal, ends page statistics for the video page, but only when constructed
 * with enabled set to true.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.runtime.DisposableEffectResult
import cn.com.elrotor.mobile.common.services.SPIInstance

internal class PlaybackDisposeResult(
    private val enabled: Boolean
) : DisposableEffectResult {
    override fun dispose() {
        if (enabled) {
            SPIInstance.pageStatisticsService().onPageEnd("video_pg")
        }
    }
}
