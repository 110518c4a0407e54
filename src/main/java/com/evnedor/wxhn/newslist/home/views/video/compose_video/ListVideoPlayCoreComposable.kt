/*
 * Renders one news-list video item that shares a player with other items through
 * NewsListInlineSharedPlayerRuntime, keyed by the item's playback URL. Before starting, the item
 * asks activateInlineVideo for its URL and stores the answer in isVideoStart. The start effect
 * then records the URL as the shared video, plays, and clears the inline claim. An item turns its
 * own flag off when the shared id moves to another URL, and leaving composition or changing URL
 * releases both claims for that URL.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.getImageLoader
import cn.com.elrotor.mobile.common.services.IHistoryService
import cn.com.elrotor.mobile.common.views.BlurCoverComposable
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayer
import coil.compose.rememberAsyncImagePainter
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
@UnstableApi
fun ListVideoPlayCoreComposable(
    isVideoStart: MutableState<Boolean>,
    viewModel: VideoViewModel,
    showLive: Boolean = true,
    scale: ContentScale = ContentScale.Crop,
) {
    // Loaded once per composition; if it is null, the history call below is skipped by the safe
    // call.
    val historyService = remember {
        VocServiceLoader.load(IHistoryService::class.java) as IHistoryService?
    }

    // The source is rebuilt only when the news id or one of the three URLs changes.
    val videoSource = remember(
        viewModel.news_id,
        viewModel.videoPackage.video.url,
        viewModel.livePackage.url,
        viewModel.url,
    ) {
        viewModel.buildVideoSource()
    }
    // Falls back to resolvePlaybackUrl when there is no source, so claims and releases still have
    // a URL to match.
    val currentUrl = remember(videoSource?.url, viewModel.news_id) {
        videoSource?.url ?: viewModel.resolvePlaybackUrl()
    }
    // Example: a cover of "" and a pic of "a.jpg" give "a.jpg"; if both are blank the result is
    // null and no blurred background is drawn.
    val coverUrl = remember(viewModel.videoPackage.cover, viewModel.pic) {
        viewModel.videoPackage.cover.takeIf { it.isNotBlank() }
            ?: viewModel.pic?.takeIf { it.isNotBlank() }
    }
    val sharedVideoId by NewsListInlineSharedPlayerRuntime.sharedVideoIdState
    val inlineVideoId by NewsListInlineSharedPlayerRuntime.inlineVideoIdState
    // True only when a source exists and this item's URL equals the shared id or the inline id.
    val isOwnedByAnotherPlayer = videoSource != null &&
        (sharedVideoId == currentUrl || inlineVideoId == currentUrl)
    // The source is passed only while this item holds its URL; otherwise null is passed.
    val playerState = NewsListInlineSharedPlayerRuntime.rememberPlayerState(
        source = if (videoSource != null && isOwnedByAnotherPlayer) videoSource else null,
    )
    val playerUiState = playerState.uiState.value
    val playerSource = playerState.source.value

    val isVideoAvailable = videoSource != null && isOwnedByAnotherPlayer
    // Compares the URL the player is actually on, so poster extraction waits for this item's own
    // video.
    val isAllUrl = playerSource?.url == currentUrl

    // Reruns when the start flag, URL or news id change; nothing happens without a source.
    LaunchedEffect(isVideoStart.value, videoSource?.url, viewModel.news_id) {
        if (isVideoStart.value && videoSource != null) {
            viewModel.newsListString?.takeIf { it.isNotEmpty() }?.let { historyJson ->
                historyService?.addHistory(viewModel.router?.newsId, historyJson)
            }
            // The shared id is set before play and the inline claim is cleared after, so one of
            // the two ids matches this URL throughout the handover and the player branch stays
            // shown.
            NewsListInlineSharedPlayerRuntime.updateSharedVideo(currentUrl)
            playerState.controller.play()
            NewsListInlineSharedPlayerRuntime.clearInlineVideoIfMatches(currentUrl)
        }
    }

    // A RELEASED player drops back to the prepare view.
    if (isVideoAvailable && playerUiState.playbackState != PlaybackState.RELEASED) {
        ListVideoPlaybackBlurredBackground(coverUrl)
        VideoPlayer(
            state = playerState,
            modifier = Modifier.fillMaxSize(),
            coverUrl = coverUrl,
            scaleType = scale,
            backgroundColor = Color.Transparent,
            overlayContent = { uiState, controller, _ ->
                if (showLive) {
                    // Example: paused at 3000 ms counts as now playing, while idle at 0 ms does
                    // not.
                    val isNowPlaying = isAllUrl &&
                        (uiState.playbackState == PlaybackState.PLAYING || uiState.positionMs > 0L)
                    ListVideoPrepareComposable(
                        viewModel = viewModel,
                        isVideoStart = isVideoStart,
                        playbackState = uiState.playbackState,
                        onPlaybackAction = {
                            NewsListInlineSharedPlayerRuntime.updateSharedVideo(currentUrl)
                            controller.play()
                        },
                        allowExtractPoster = true,
                        extractReady = isNowPlaying,
                    )
                    ListVideoLiveStateComposable(boxScope = this, viewModel = viewModel)
                    VideoMuteButtonComposable(
                        boxScope = this,
                        isVideoStart = isVideoStart,
                        playbackState = uiState.playbackState,
                        isMuteForMine = uiState.isMuted,
                        onToggleMute = controller::toggleMute,
                    )
                    // Replay claims the shared id again before playing, which makes other items'
                    // shared-id effect stop them.
                    videoComplete(
                        videoViewModel = viewModel,
                        playbackState = uiState.playbackState,
                        rePlay = {
                            NewsListInlineSharedPlayerRuntime.updateSharedVideo(currentUrl)
                            controller.play()
                        },
                    )
                }
            },
        )
    } else if (showLive) {
        // Without a usable player, the prepare view starts through resolveAndStoreUrl instead of
        // the controller.
        ListVideoPrepareComposable(
            viewModel = viewModel,
            isVideoStart = isVideoStart,
            playbackState = playerUiState.playbackState,
            onPlaybackAction = {
                resolveAndStoreUrl(currentUrl, isVideoStart)
            },
        )
    }

    // 监听当前视频id改变，自动停止播放
    LaunchedEffect(sharedVideoId, isVideoStart.value) {
        // A null shared id never stops playback; only another item's URL does.
        if (isVideoStart.value && sharedVideoId != null && sharedVideoId != currentUrl) {
            isVideoStart.value = false
        }
    }

    // 监听播放器状态改变，自动停止播放
    LaunchedEffect(playerUiState.playbackState, isVideoStart.value) {
        // A released player whose shared id still equals this URL keeps the flag on.
        if (
            isVideoStart.value &&
            playerUiState.playbackState == PlaybackState.RELEASED &&
            sharedVideoId != currentUrl
        ) {
            isVideoStart.value = false
        }
    }

    // Keyed on currentUrl, so when the URL changes, onDispose runs with the old URL and releases
    // its claims.
    DisposableEffect(currentUrl) {
        onDispose {
            NewsListInlineSharedPlayerRuntime.clearInlineVideoIfMatches(currentUrl)
            NewsListInlineSharedPlayerRuntime.releaseSharedVideo(currentUrl)
        }
    }
}

private fun resolveAndStoreUrl(
    url: String,
    isVideoStart: MutableState<Boolean>,
) {
    // A blank URL leaves isVideoStart unchanged.
    if (url.isNotBlank()) {
        isVideoStart.value = NewsListInlineSharedPlayerRuntime.activateInlineVideo(url)
    }
}

@Composable
private fun ListVideoPlaybackBlurredBackground(coverUrl: String?) {
    // Returns before drawing anything when the cover is null or blank.
    val safeCoverUrl = coverUrl?.takeUnless { it.isBlank() } ?: return
    val coverImage = rememberAsyncImagePainter(
        safeCoverUrl,
        imageLoader = getImageLoader()
    )
    BlurCoverComposable(
        Modifier.fillMaxSize(),
        coverImage,
    )
}
