/*
 * Renders the shared BannerInlineVideoRuntime player through VideoSurface.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoSurface

/**
 * 共享的内联视频层；不可见时通过透明度隐藏而不移除画面。
 */
@OptIn(UnstableApi::class)
@Composable
internal fun BannerSharedInlineVideoLayer(
    videoRuntime: BannerInlineVideoRuntime,
    visible: Boolean,
    scale: ContentScale = ContentScale.Crop,
    modifier: Modifier = Modifier,
) {
    // Alpha is chained after the caller's modifier, so size and placement hold while hidden, and
    // toggling visible leaves the surface composed rather than recreating it.
    VideoSurface(
        videoRuntime.playerState,
        modifier.alpha(if (visible) 1f else 0f),
        scale,
        true,
        Color.Transparent,
    )
}
