/*
 * Extension functions on VideoViewModel decide whether a video can be reported and send an
 * article-details analytics event. The event carries fixed article and page parameters, plus a
 * button status, author and topic name when these are non-blank. Both the check and the event skip
 * live videos and videos whose news_id or title is blank.
 */
package com.evnedor.wxhn.newslist.home.analytics

import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.services.SPIInstance

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * Two minutes, that is 120,000 ms. The share tracker uses it as the window in which a share result
 * is still accepted.
 */
const val shareWindowMillis = 2 * 60 * 1000L
/**
 * These are the result codes that the share tracker matches against ShareResultEvent.resultCode.
 */
const val resultFailed = -1
const val resultSuccess = 1
const val resultCancelled = 2

fun VideoViewModel.canTrackVideo(): Boolean {
    return isTrackable()
}

fun VideoViewModel.isTrackable(): Boolean {
    if (isLiveVideo()) return false
    return news_id.orEmpty().isNotBlank() && title.toString().isNotBlank()
}

fun VideoViewModel.trackArticleEvent(
    eventCode: String,
    buttonName: String,
    resultStatus: String? = null
) {
    if (isLiveVideo()) return
    val articleId = news_id.orEmpty()
    val articleName = title.toString()
    // This repeats the isTrackable guard, so a caller that skips the check still sends nothing for
    // an untrackable video.
    if (articleId.isBlank() || articleName.isBlank()) return

    val params = mutableMapOf<String, Any?>(
        "button_name" to buttonName,
        "article_name" to articleName,
        "article_type" to "新闻稿件",
        "article_id" to articleId,
        "originality" to toOriginalityLabel(originality),
        "current_page_name" to "稿件详情页",
        "current_page_id" to "article_details_pg",
    )
    // A click event passes no status, so button_status appears only on result events.
    if (!resultStatus.isNullOrBlank()) {
        params["button_status"] = resultStatus
    }
    if (!author.isNullOrBlank()) {
        params["article_author"] = author
    }
    if (!specialTopicName.isNullOrBlank()) {
        params["special_topic_name"] = specialTopicName
    }
    SPIInstance.getAnalyticsService().trackEvent(eventCode, params)
}
