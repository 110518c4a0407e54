/*
 * Converts a VideoViewModel into a VideoSource for the player. It returns null for a null model or
 * when no non-blank URL is found.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoHistorySourceMetadata
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 将 [VideoViewModel] 转换为统一播放器的 [VideoSource]。
 */
internal fun toVideoSource(model: VideoViewModel?): VideoSource? {
    if (model == null) return null
    // Priority is the live URL (only for live videos), then the package video URL, then model.url.
    // For example, a non-live model with a blank package URL uses model.url.
    val url = when {
        model.isLiveVideo() && model.livePackage.url.isNotBlank() -> model.livePackage.url
        model.videoPackage.video.url.isNotBlank() -> model.videoPackage.video.url
        model.url.isNotBlank() -> model.url
        else -> ""
    }
    if (url.isBlank()) return null
    // Blank package fields fall back to the model: cover to pic, newsId to news_id, classId to
    // ClassID. A blank vid becomes null.
    return VideoSource(
        url = url,
        coverUrl = model.videoPackage.cover.takeIf { it.isNotBlank() } ?: model.pic,
        title = model.title.toString(),
        isLive = model.isLiveVideo(),
        historyMetadata = VideoHistorySourceMetadata(
            newsId = model.videoPackage.newsId.takeIf { it.isNotBlank() } ?: model.news_id,
            vid = model.videoPackage.vid.takeIf { it.isNotBlank() },
            classId = model.videoPackage.classId.takeIf { it.isNotBlank() } ?: model.ClassID,
            durationMs = model.videoPackage.video.duration.toLong()
        )
    )
}
