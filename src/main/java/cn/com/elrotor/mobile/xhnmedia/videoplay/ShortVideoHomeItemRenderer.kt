/*
 * Renders one short-video pager item by handing the item to Item, together with shared player and
 * pure-mode state, its collection info and tracking callbacks. The renderer is built once with the
 * pager, player, pure-mode state, collection map and share tracker, and every renderItem call
 * reuses them. Likes are reported through trackArticleEvent as a click event and a result event.
 * Share results are reported through the injected tracker.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.unit.IntOffset
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoInlinePlayerHostLayout
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoPureModeState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.hasPlaybackChanged
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker
import com.evnedor.wxhn.newslist.home.analytics.trackArticleEvent
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * Reports a like click as an article_details_clk event for the given video, with a fixed label.
 */
private fun trackLikeClickAction(video: VideoViewModel) {
    video.trackArticleEvent("article_details_clk", "\u70b9\u8d5e")
}

/**
 * Reports a like outcome under one event name and label; only the third argument changes, picking
 * one of two labels from success.
 */
private fun trackLikeResultAction(video: VideoViewModel, success: Boolean) {
    video.trackArticleEvent(
        "article_details_result",
        "\u70b9\u8d5e",
        if (success) "\u70b9\u8d5e" else "\u70b9\u8d5e\u5931\u8d25",
    )
}

/**
 * Lets Item report a share with only the video, because renderItem binds the stored tracker in a
 * lambda.
 */
private fun trackShareResultAction(tracker: VideoArticleDetailsShareResultTracker, video: VideoViewModel) {
    tracker.track(video)
}

/**
 * collectionInfos is a SnapshotStateMap, so the lookup in renderItem is a snapshot read and a
 * later write to that news_id can recompose the item.
 */
class ShortVideoHomeItemRenderer(
    private val pagerState: PagerState,
    private val playerState: VideoPlayerState,
    private val pureModeState: ShortVideoPureModeState,
    private val collectionInfos: SnapshotStateMap<String, VideoCollectionInfo>,
    private val shareTracker: VideoArticleDetailsShareResultTracker,
) {
    @Composable
    fun renderItem(
        item: VideoViewModel,
        isCurrentPage: Boolean,
        channelId: String?,
        currentPage: Long,
        hostOffset: IntOffset,
        onHostLayoutChanged: (ShortVideoInlinePlayerHostLayout) -> Unit,
    ) {
        // The four pager values are read on each call, so shouldBind reflects the pager at this
        // composition, not at construction.
        Item(
            item = item,
            isFullScreen = isCurrentPage,
            shouldBind = hasPlaybackChanged(
                targetPage = pagerState.c(),
                currentPage = pagerState.x(),
                targetPageOffsetFraction = pagerState.b0(),
                currentPageOffsetFraction = pagerState.y(),
            ),
            playerState = playerState,
            pureModeState = pureModeState,
            // Items without a known collection fall back to the shared empty info
            collectionInfo = collectionInfos[item.news_id] ?: VideoCollectionInfo.EMPTY,
            channelId = channelId,
            currentPage = currentPage,
            hostOffset = hostOffset,
            onHostLayoutChanged = onHostLayoutChanged,
            trackLikeClick = ::trackLikeClickAction,
            trackLikeResult = ::trackLikeResultAction,
            onShareClicked = { trackShareResultAction(shareTracker, it) },
        )
    }
}
