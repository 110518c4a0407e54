/*
 * Renders one news-list video slot as either the shared inline player or a cover with a start
 * button. It derives a video id from the view model and compares it with the shared and inline ids
 * held by NewsListInlineSharedPlayerRuntime. If either matches, ListVideoPlayCoreComposable is
 * shown. Otherwise, in list use, ListVideoPrepareComposable is shown, and its action asks the
 * runtime to activate this id and stores the result in isVideoStart.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.annotation.OptIn
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 桥接单控件的 inline_shared 播放。
 */
@OptIn(markerClass = [UnstableApi::class])
@Composable
fun VideoContentComposable(
    isVideoStart: MutableState<Boolean>,
    viewModel: VideoViewModel,
    modifier: Modifier = ModifierWrapper.wrap(
        3,
        Modifier.padding(top = widthDpIntToPx(6))
            .fillMaxWidth()
            .aspectRatio(1.7710843f)
    ),
    isListVideoCompose: Boolean = true,
    contentScale: ContentScale = ContentScale.FillHeight,
) {
    // The id is recomputed only when the news id or one of the three urls changes. Other
    // view-model changes reuse the cached id.
    val videoId = remember(
        viewModel.news_id,
        viewModel.videoPackage.video.url,
        viewModel.livePackage.url,
        viewModel.url
    ) {
        viewModel.videoId()
    }
    // Reading both states by delegation recomposes this slot whenever the runtime moves the player
    // to another id.
    val sharedVideoId by NewsListInlineSharedPlayerRuntime.sharedVideoIdState
    val inlineVideoId by NewsListInlineSharedPlayerRuntime.inlineVideoIdState
    fun playVideo() {
        // A blank id never activates, and isVideoStart keeps its value.
        if (videoId.isBlank()) {
            return
        }
        isVideoStart.value = NewsListInlineSharedPlayerRuntime.activateInlineVideo(videoId)
    }

    // A blank id is never treated as started, even if a runtime id is also blank.
    val isSharedStart =
        videoId.isNotBlank() && (sharedVideoId == videoId || inlineVideoId == videoId)
    Box(
        modifier = modifier
    ) {
        if (isSharedStart) {
            //播放控件
            ListVideoPlayCoreComposable(
                isVideoStart,
                viewModel,
                isListVideoCompose,
                contentScale
            )
        } else {
            // Outside list use, a slot that is not started leaves the Box empty.
            if (isListVideoCompose) {
                //图片控件和开始播放按钮
                ListVideoPrepareComposable(
                    viewModel,
                    isVideoStart = isVideoStart,
                    playbackState = PlaybackState.IDLE,
                    onPlaybackAction = remember(videoId, isVideoStart) {
                        {
                            // The lambda is keyed on videoId, so it is rebuilt and activates the
                            // current id after the id changes.
                            playVideo()
                        }
                    },
                )
            }
        }
    }
}
