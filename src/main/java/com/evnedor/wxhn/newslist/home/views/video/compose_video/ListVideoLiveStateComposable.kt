/*
 * Overlays a live-status badge, padded, at the top-end corner of a video item's box when the item
 * has IsAtlas 10 or routes as a live broadcast.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.customview.NewsType
import com.evnedor.wxhn.newslist.home.views.newsnormal.liveStatusComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun ListVideoLiveStateComposable(
    boxScope: BoxScope,
    viewModel: VideoViewModel
) {
    if (viewModel.IsAtlas == 10 || viewModel.router?.newsType == NewsType.LIVE_BROADCAST) {
        liveStatusComposable(
            viewModel.liveStatus.toString(),
            with(boxScope) {
                Modifier
                    .padding(8.widthDpIntToPx())
                    .align(Alignment.TopEnd)
            }
        )
    }
}
