package cn.com.elrotor.mobile.videoplayer.unified.compose

/**
 * StandardVodInlineBar 内部 controls bar 的公开增强配置。
 */
data class VideoPlayerStandardVodInlineBarControlsConfig internal constructor(
    val enabled: Boolean = false,
    val allowMute: Boolean = true,
    val allowSpeed: Boolean = true,
    val speedText: String? = null,
    val speedTextProvider: ((Float) -> String)? = null,
    val speedOptions: List<Float> = listOf(2f, 1.5f, 1.25f, 1f),
    val showFullScreenButton: Boolean = true,
    val onSpeedSelected: ((Float) -> Unit)? = null,
)
