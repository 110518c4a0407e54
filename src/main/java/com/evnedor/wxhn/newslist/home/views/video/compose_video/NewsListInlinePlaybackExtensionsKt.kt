/*
 * Turns a VideoViewModel into a playable VideoSource, picking the first usable stream URL and
 * filling cover and history fields with fallbacks.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import cn.com.elrotor.mobile.videoplayer.unified.api.VideoHistorySourceMetadata
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.toPlaybackTrackingMetadata

internal fun VideoViewModel.resolvePlaybackUrl(): String {
    // A live item's live URL comes first, then the packaged video URL, then the model's own url;
    // if all are blank, the result is an empty string.
    return when {
        isLiveVideo() && !livePackage.url.isBlank() -> livePackage.url
        !videoPackage.video.url.isBlank() -> videoPackage.video.url
        !url.isNullOrBlank() -> url
        else -> ""
    }
}

internal fun VideoViewModel.buildVideoSource(): VideoSource? {
    val playbackUrl = resolvePlaybackUrl()
    // Without a playable URL there is no source; callers get null rather than a source with an
    // empty URL.
    if (playbackUrl.isBlank()) {
        return null
    }

    // A blank cover, newsId or classId falls back to pic, news_id or ClassID, and a blank vid
    // becomes null. Duration is taken as seconds, so 90 becomes 90000 ms.
    return VideoSource(
        url = playbackUrl,
        coverUrl = videoPackage.cover.takeIf { it.isNotBlank() } ?: pic,
        title = title.toString(),
        isLive = isLiveVideo(),
        historyMetadata = VideoHistorySourceMetadata(
            newsId = videoPackage.newsId.takeIf { it.isNotBlank() } ?: news_id,
            vid = videoPackage.vid.takeIf { it.isNotBlank() },
            classId = videoPackage.classId.takeIf { it.isNotBlank() } ?: ClassID,
            durationMs = videoPackage.video.duration * 1000L,
        ),
        manuscriptTrackingMetadata = toPlaybackTrackingMetadata(),
    )
}
