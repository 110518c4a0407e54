/*
 * Holds one player input as an immutable value: a URL plus optional cover, title, live flag and
 * two metadata objects.
 */
package cn.com.elrotor.mobile.videoplayer.unified.api

import androidx.compose.runtime.Immutable
import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata

/**
 * 单个视频播放器的输入源。
 */
@Immutable
data class VideoSource(
    val url: String,
    val coverUrl: String? = null,
    val title: String? = null,
    val isLive: Boolean = false,
    val historyMetadata: VideoHistorySourceMetadata? = null,
    val manuscriptTrackingMetadata: ManuscriptPlaybackTrackingMetadata? = null,
) {
    /**
     * True only when url contains a non-whitespace character, so "" and "  " both give false.
     */
    val hasUrl: Boolean
        get() = url.isNotBlank()
}
