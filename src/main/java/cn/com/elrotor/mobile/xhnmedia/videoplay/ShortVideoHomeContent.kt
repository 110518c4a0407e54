/*
 * Renders the short video home pager once the model's list b has items, handing the shared host
 * components an item mapper, the active item and source, player controller callbacks and pure mode
 * state. When paging nears the end of the list, a tail refresh key is built from the list size and
 * an item id lookup, and the request goes through the coordinator before model.loadMore runs.
 * Center player clicks and playback state changes are reported to
 * ShortVideoHomePlaybackStateRegistry. Each page is drawn by a ShortVideoHomeItemRenderer that
 * shares the same pager, player, pure mode state, collection info map and share tracker.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.LifecycleOwner
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoPlayerPosterConfig
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.videoplay.model.ShortVideoHomeViewModel
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoPureModeState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoSharedInlinePlaybackContext
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoTailRefreshRequestCoordinator
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.buildTailRefreshRequestKey
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.formatShortVideoPlaybackSpeed
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.nextShortVideoPlaybackSpeed
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.requestTailRefresh
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * Reading isPure.value during composition subscribes this composable to that state, so toggling
 * pure mode recomposes it and passes the new value as easyMode. A null source leaves activeSource
 * and sourceIdentity null and sets togglePurePlay to false. A null videoModel leaves
 * activePlaybackId null.
 */
@Composable
internal fun ShortVideoHomeContent(
    model: ShortVideoHomeViewModel,
    source: VideoSource?,
    videoModel: VideoViewModel?,
    isPure: MutableState<Boolean>,
    uiState: VideoPlayerUiState,
    playerState: VideoPlayerState,
    posterConfig: VideoPlayerPosterConfig,
    pureModeState: ShortVideoPureModeState,
    pagerState: PagerState,
    playbackContext: ShortVideoSharedInlinePlaybackContext,
    coordinator: ShortVideoTailRefreshRequestCoordinator,
    owner: LifecycleOwner,
    collectionInfoMap: SnapshotStateMap<String, VideoCollectionInfo>,
    shareTracker: VideoArticleDetailsShareResultTracker

) {
    // With an empty list nothing is emitted, so no pager, controls or tail refresh callback exist
    // until the first items arrive.
    if (model.b.isNotEmpty()) {
        // The default speed button reads the current speed from uiState, picks the next one from
        // playbackSpeedChoices and sets it on the controller. The refresh key's id lookup goes
        // through sharedModelAt, which can yield null for an index, leaving that id null. The
        // timings are fixed here: a 5 second nested scroll cooldown for the vertical pager and a
        // 15 second delay before center controls hide.
        ShortVideoPageSharedHostComponents(
            items = model.b,
            itemMapper = { baseItem -> videoViewModelOf(baseItem) },
            activeItem = videoModel,
            activeSource = source?.url,
            playerState = playerState,
            posterConfig = posterConfig,
            activePlaybackId = videoModel?.news_id,
            pureModeState = pureModeState,
            pagerState = pagerState,
            playbackContext = playbackContext,
            verticalPagerNestedScrollCooldownMillis = 5_000L,
            formatSpeedLabel = ::formatShortVideoPlaybackSpeed,
            onDefaultSpeedClick = {
                playerState.controller.setPlaybackSpeed(
                    nextShortVideoPlaybackSpeed(playerState.uiState.value.playbackSpeed, playbackSpeedChoices)
                )
            },
            speeds = playbackSpeeds,
            pureDrawable = R.mipmap.ic_pure,
            speedDrawable = R.mipmap.ic_speed,
            backDrawable = R.mipmap.right_arrow_gray,
            pureText = null,
            easyMode = isPure.value,
            onRefreshThreshold = {
                // Request more items once the pager nears the end of the list
                requestTailRefresh(
                    coordinator,
                    buildTailRefreshRequestKey(model.b.size, itemIdAt = { index ->
                        sharedModelAt(model.b, index)?.router?.id
                    })
                ) { model.loadMore() }
            },
            sourceIdentity = source?.url,
            playbackState = uiState.playbackState,
            togglePurePlay = source != null,
            isFullScreen = uiState.isFullScreen,
            onCenterPlayerRetry = playerState.controller::pausePlayer,
            onCenterTogglePureModeCenter = playerState.controller::playPlayer,
            onCenterPlayerClick = ShortVideoHomePlaybackStateRegistry::markReleased,
            onCenterPlaybackStateChanged = ShortVideoHomePlaybackStateRegistry::updatePlaybackState,
            onCenterPlayerPlayPause = playerState.controller::playVideo,
            onCenterPlayerFullscreen = playerState.controller::resumeVideo,
            preparedCenterPlaybackControlsVisible = true,
            centerControlsHideDelayMillis = 15_000L,
            controlsGestureKey = PRE_PLAYBACK_STATES,
            lifecycleOwner = owner,
            renderItem = ShortVideoHomeItemRenderer(
                pagerState = pagerState,
                playerState = playerState,
                pureModeState = pureModeState,
                collectionInfos = collectionInfoMap,
                shareTracker = shareTracker
            ),
        )
    }
}
