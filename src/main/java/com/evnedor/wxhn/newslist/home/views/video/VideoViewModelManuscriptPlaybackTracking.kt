/*
 * Builds playback analytics metadata for a video by picking the first positive publish timestamp,
 * using the author as source name, and turning blank optional fields into null.
 */
package com.evnedor.wxhn.newslist.home.views.video

import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import cn.com.elrotor.mobile.common.analytics.createHomeMetadata
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel

fun VideoViewModel.toPlaybackTrackingMetadata(): ManuscriptPlaybackTrackingMetadata {
    // First positive timestamp among the candidates, 0 if none
    val timestampSeconds = listOf(
        publish_time,
        PublishTime,
        (router?.publishTime ?: 0L),
        pushtime
    ).firstOrNull { it > 0 } ?: 0L
    val videoAuthor = author ?: ""
    val manuscriptSourceName = videoAuthor
    // The timestamp is passed as an empty string when no candidate is positive; for example,
    // publish_time 0 and PublishTime 1234 yield "1234".
    return createHomeMetadata(
        title.toString(),
        news_id ?: "",
        timestampSeconds.takeIf { it > 0 }?.toString() ?: "",
        manuscriptSourceName.ifBlank { null },
        toOriginalityLabel(originality),
        (specialTopicName ?: "").ifBlank { null },
    )
}
