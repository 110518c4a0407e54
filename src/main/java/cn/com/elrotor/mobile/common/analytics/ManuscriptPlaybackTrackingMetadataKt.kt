/*
 * Factory functions that fill ManuscriptPlaybackTrackingMetadata with fixed page values.
 * createHomeMetadata targets 首页/home_pg and accepts an optional author, originality and topic.
 * buildManuscriptPlaybackTrackingMetadata leaves the author and topic null and the originality at
 * its default 否.
 */
@file:JvmName("ManuscriptPlaybackTrackingMetadataKt")

package cn.com.elrotor.mobile.common.analytics

fun createHomeMetadata(
    articleName: String,
    articleId: String,
    currentCreateDate: String,
    articleAuthor: String? = null,
    originality: String = "否",
    specialTopicName: String? = null,
): ManuscriptPlaybackTrackingMetadata {
    return ManuscriptPlaybackTrackingMetadata(
        currentPageName = "首页",
        currentPageId = "home_pg",
        articleName = articleName,
        articleId = articleId,
        articleAuthor = articleAuthor,
        originality = toOriginalityLabel(originality),
        currentCreateDate = currentCreateDate,
        specialTopicName = specialTopicName,
    )
}

/** The same for a video on the special-topic page (专题页), whose article is the topic itself. */
fun buildManuscriptPlaybackTrackingMetadata(
    articleName: String,
    articleId: String,
    currentCreateDate: String,
): ManuscriptPlaybackTrackingMetadata {
    return ManuscriptPlaybackTrackingMetadata(
        currentPageName = "专题页",
        currentPageId = "zhuanti_pg",
        articleName = articleName,
        articleId = articleId,
        currentCreateDate = currentCreateDate,
    )
}
