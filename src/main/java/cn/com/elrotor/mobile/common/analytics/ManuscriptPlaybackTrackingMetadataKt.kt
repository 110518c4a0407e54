@file:JvmName("ManuscriptPlaybackTrackingMetadataKt")

package cn.com.elrotor.mobile.common.analytics

/**
 * The page is always home. Each call gets a new random playbackTrackingId. Originality is stored
 * as a label, which toMap keeps unchanged.
 */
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
