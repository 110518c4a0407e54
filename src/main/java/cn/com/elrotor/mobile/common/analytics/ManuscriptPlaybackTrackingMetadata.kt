/*
 * Holds one manuscript's playback-tracking fields, checks that the required ones are set, and
 * flattens them into the event map. Each instance gets a random playbackTrackingId unless one is
 * passed, and toMap does not write that id into the map.
 */
package cn.com.elrotor.mobile.common.analytics

import java.util.UUID

/**
 * 稿件播放埋点元数据。
 */
data class ManuscriptPlaybackTrackingMetadata(
    val currentPageName: String,
    val currentPageId: String,
    val articleName: String,
    val articleId: String,
    val articleAuthor: String? = null,
    val originality: String = "否",
    val currentCreateDate: String,
    val specialTopicName: String? = null,
    val playbackTrackingId: String = UUID.randomUUID().toString(),
) {
    /**
     * Only the page and article names and ids are required. Author, date and topic may be blank.
     */
    fun isComplete(): Boolean = currentPageName.isNotBlank() &&
        currentPageId.isNotBlank() &&
        articleName.isNotBlank() &&
        articleId.isNotBlank()

    fun toMap(): Map<String, Any> = buildMap {
        put("current_page_name", currentPageName)
        put("current_page_id", currentPageId)
        put("article_name", articleName)
        put("article_type", "新闻稿件")
        put("article_id", articleId)
        // Relabelling values that are already 是 or 否 is harmless because they map to themselves.
        put("originality", toOriginalityLabel(originality))
        put("current_create_date", parseTimestamp(currentCreateDate))
        articleAuthor?.takeIf(String::isNotBlank)?.let { put("article_author", it) }
        specialTopicName?.takeIf(String::isNotBlank)?.let { put("special_topic_name", it) }
    }
}
