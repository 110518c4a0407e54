/*
 * Chooses which pager video plays and which is preloaded, then builds a pooled player bundle for
 * them. The playing video comes from the settled page. The preload candidate is looked up from
 * both the current and settled pages. When isActive is false, both are null. The player bundle
 * receives the playback flags and callbacks as given. The result is wrapped in a
 * ShortVideoPagerPlaybackBundle that is rebuilt only when the video or player bundle changes.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.com.elrotor.mobile.common.analytics.ManuscriptPlaybackTrackingMetadata
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun <T : Any> rememberShortVideoPagerPlaybackBundle(
    items: List<T>,
    pagerState: PagerState,
    isActive: Boolean = true,
    autoPlay: Boolean,
    initialMuted: Boolean = !autoPlay,
    startPositionMs: Long = 0L,
    resumeFromMs: Long = 0L,
    resumeProgress: Boolean = false,
    keepScreenOn: Boolean = false,
    allowSeek: Boolean = true,
    allowMute: Boolean = true,
    allowSpeed: Boolean = true,
    allowFullScreen: Boolean = true,
    allowBackgroundPlayback: Boolean = true,
    onVideoBound: ((VideoViewModel) -> Unit)? = null,
    trackingMetadataProvider: ((VideoViewModel) -> ManuscriptPlaybackTrackingMetadata?)? = null,
    resolvePageVideo: (T) -> VideoViewModel?,
): ShortVideoPagerPlaybackBundle {
    val currentPageVideo = if (isActive) {
        // Using settledPage means playback switches only once scrolling settles. An out-of-range
        // page gives no video.
        items.getOrNull(pagerState.settledPage)?.let(resolvePageVideo)
    } else {
        null
    }
    val preloadVideo = if (isActive) {
        findAdjacentVideo(
            items = items,
            currentPage = pagerState.currentPage,
            settledPage = pagerState.settledPage,
            resolvePageVideo = resolvePageVideo,
        )
    } else {
        null
    }

    val playerBundle = rememberShortVideoPooledUnifiedPlayerBundle(
        model = currentPageVideo,
        previewModel = preloadVideo,
        isPlaying = autoPlay,
        muted = initialMuted,
        startPositionMs = startPositionMs,
        resumeFromMs = resumeFromMs,
        resumeProgress = resumeProgress,
        keepScreenOn = keepScreenOn,
        allowSeek = allowSeek,
        allowMute = allowMute,
        allowSpeed = allowSpeed,
        allowFullScreen = allowFullScreen,
        allowBackgroundPlayback = allowBackgroundPlayback,
        onPlayStart = onVideoBound,
        trackingMetadataProvider = trackingMetadataProvider,
    )

    // Keying on both values means a new wrapper is built only when the video or player bundle
    // changes.
    return remember(currentPageVideo, playerBundle) {
        ShortVideoPagerPlaybackBundle(
            video = currentPageVideo,
            playerBundle = playerBundle,
        )
    }
}
