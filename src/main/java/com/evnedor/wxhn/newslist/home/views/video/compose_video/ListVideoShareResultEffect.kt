/*
 * Thin composable that passes the given share-result tracker unchanged to
 * VideoArticleDetailsShareResultEffect and has no other content or logic.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.runtime.Composable

import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultEffect

@Composable
fun ListVideoShareResultEffect(
    shareResultTracker: VideoArticleDetailsShareResultTracker,
) {
    VideoArticleDetailsShareResultEffect(shareResultTracker)
}
