/*
 * Deduplicates video lists before appending. containsVideo matches on news_id when the candidate
 * has one, otherwise on url, and otherwise on identity. appendIfAbsent uses that check and runs a
 * hook just before adding.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import android.text.TextUtils
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

internal fun List<VideoViewModel>.containsVideo(candidate: VideoViewModel): Boolean {
    val newsId = candidate.news_id
    if (!newsId.isNullOrBlank()) {
        // When the candidate has a news_id, entries without one never match, even if their urls
        // are equal.
        return any { existing -> !existing.news_id.isNullOrBlank() && TextUtils.equals(existing.news_id, newsId) }
    }
    val url = candidate.url
    if (!url.isNullOrBlank()) {
        return any { existing -> !existing.url.isNullOrBlank() && TextUtils.equals(existing.url, url) }
    }
    return any { existing -> existing === candidate }
}

/**
 * 这里优先用新闻 id 判重，缺失时再退化到 URL，必要时才退化到引用比较。
 */
internal fun MutableList<VideoViewModel>.appendIfAbsent(
    item: VideoViewModel,
    onBeforeAppend: (VideoViewModel) -> Unit = {},
): Boolean {
    val exists = containsVideo(item)
    if (exists) {
        return false
    }

    // The hook runs only for items that are actually added, before they enter the list.
    onBeforeAppend(item)
    add(item)
    return true
}
