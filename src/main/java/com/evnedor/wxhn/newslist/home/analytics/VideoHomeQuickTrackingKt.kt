/*
 * Sends a page-view analytics event for a video. trackVideoPage fills in the video page's name and
 * id. trackPageView applies the same live and blank-id/title guards as the detail event. It adds a
 * create date taken from the first positive timestamp, and adds author and topic only when they
 * are non-blank.
 */
package com.evnedor.wxhn.newslist.home.analytics

import cn.com.elrotor.mobile.common.analytics.toMillis
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.services.SPIInstance

import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

fun VideoViewModel.trackVideoPage() {
    trackPageView(
        pageName = "视频页",
        pageId = "video_pg",
    )
}

fun VideoViewModel.trackPageView(
    pageName: String,
    pageId: String,
) {
    // Live videos and videos with a blank id or title produce no event.
    if (isLiveVideo()) return
    val articleId = news_id.orEmpty()
    val articleName = title.toString()
    if (articleId.isBlank() || articleName.isBlank()) return

    // create date is the first positive of publish_time, PublishTime, router?.publishTime and pushtime. For
    // example, null, 0, 5 gives 5. If none is positive, 0 is passed to toMillis.
    val params = mutableMapOf<String, Any?>(
        "article_name" to articleName,
        "article_type" to "新闻稿件",
        "article_id" to articleId,
        "originality" to toOriginalityLabel(originality),
        "current_page_name" to pageName,
        "current_page_id" to pageId,
        "current_create_date" to toMillis(listOf(
            publish_time,
            PublishTime,
            router?.publishTime ?: 0L,
            pushtime,
        ).firstOrNull { it != null && it > 0 } ?: 0L),
    )
    if (!author.isNullOrBlank()) {
        params["article_author"] = author
    }
    if (!specialTopicName.isNullOrBlank()) {
        params["special_topic_name"] = specialTopicName
    }
    // Every page view sent through this function uses the event code home_clk, whatever the page
    // name.
    SPIInstance.getAnalyticsService().trackEvent("home_clk", params)
}
