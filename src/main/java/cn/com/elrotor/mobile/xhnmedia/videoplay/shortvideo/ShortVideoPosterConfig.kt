package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig

/**
 * 短视频默认海报渲染配置。
 */
fun createPosterConfig(enabled: Boolean, showDelayMs: Long, fadeDurationMs: Long): VideoPlayerPosterConfig =
    VideoPlayerPosterConfig(
        showPlayIcon = enabled,
        visibleDelayMillis = showDelayMs,
        loadingDelayMillis = fadeDurationMs,
    )
