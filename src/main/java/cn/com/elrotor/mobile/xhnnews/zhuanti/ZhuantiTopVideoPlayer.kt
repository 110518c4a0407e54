package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.annotation.OptIn
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.videoplayer.GlobalPlaybackHandleRegistry
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayer
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState

/**
 * The special topic's head video (headType 1, see ZhuantiActivity.updateTopVideo): the topic's
 * video package plays in place of the head image, its cover shown until it plays; nothing while
 * hidden or without a package.
 */
@OptIn(UnstableApi::class)
@Composable
fun ZhuantiTopVideoPlayer(
    videoPackage: VideoPackage?,
    coverUrl: String,
    visible: Boolean,
    tracking: ManuscriptPlaybackTrackingMetadata?,
) {
    if (!visible || videoPackage == null) return
    val state = rememberVideoPlayerState(
        videoPackage.videoUrl.takeIf { it.isNotBlank() }?.let {
            VideoSource(url = it, coverUrl = coverUrl, title = videoPackage.title, manuscriptTrackingMetadata = tracking)
        },
        remember { VideoPlayerConfig(scene = PlaybackScene.NEWS_DETAIL) },
    )
    VideoPlayer(state, Modifier.fillMaxWidth().aspectRatio(16f / 9f), coverUrl = coverUrl)
}

/** The topic page's hold on its head video: back first takes the player out of full screen. */
object ZhuantiTopVideoHostRuntime {
    fun handleBackPressed(): Boolean = GlobalPlaybackHandleRegistry.exitFullScreenIfAny()
}
