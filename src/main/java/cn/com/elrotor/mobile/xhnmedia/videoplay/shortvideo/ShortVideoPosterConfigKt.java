/*
 * Builds the default short-video poster configuration from the caller's enabled flag, show delay
 * and fade duration in milliseconds; the fourth constructor flag is always false.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 短视频默认海报渲染配置。
 */
public final class ShortVideoPosterConfigKt {
    @NotNull
    public static final VideoPlayerPosterConfig createPosterConfig(boolean enabled, long showDelayMs, long fadeDurationMs) {
        return new VideoPlayerPosterConfig(enabled, showDelayMs, fadeDurationMs, false, 8, null);
    }
}
