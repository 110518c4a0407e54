/*
 * Shows a full-screen vertical pager of short videos from a shared view model's item list, with a
 * single player state from the pager playback bundle used by every page. The home composable also
 * drives page resume, pause and view analytics, caches collection info per news_id, saves playback
 * history once per key, and reports playback activity and failures. It resets the tail-refresh
 * coordinator when the user retries or loading more fails. Each page is drawn by
 * ShortVideoHomePage, which shows an interactive inline overlay on the current page and a static
 * overlay elsewhere. resolveHistoryKey gives the key used both for history and for failure
 * reports.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.composables.findActivity
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.tips.TipsComposable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.IHistoryService
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.xhnmedia.videoplay.model.ShortVideoHomeViewModel
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoInlinePlayerHostLayout
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoPureModeState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.createPosterConfig
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoInlineProgressVisibility
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoPagerPlaybackBundle
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberVerticalShortVideoPagerState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoPureModeState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoSharedInlinePlaybackContext
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoTailRefreshRequestCoordinator
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.resolveInlineProgressVisibility
import cn.com.elrotor.mobile.xhnmedia.videoplay.videostatistics.VideoStatisticsManager
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultEffect
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * Passed to every page as posterDelayMs (15000 ms, i.e. 15 s), while SHORT_DELAY_MS is passed as
 * playbackDelayMs (5000 ms, i.e. 5 s).
 */
internal const val LONG_DELAY_MS = 15000L
internal const val SHORT_DELAY_MS = 5000L
/**
 * Used as the analytics page key for resume and pause, and as both the event name and
 * current_page_id of the page-view event.
 */
internal const val PAGE_ID = "video_pg"
/**
 * Sent as both current_page_name and current_channel_name in the page-view event.
 */
internal const val PAGE_NAME = "\u89c6\u9891\u9875"

private val speedOptions = listOf(0.5f, 1.0f, 1.5f, 2.0f)
private val speedMenuOptions = listOf(0.5f, 1.0f, 1.5f, 2.0f)
private val loadingPlaybackStates = setOf(PlaybackState.IDLE, PlaybackState.PREPARING, PlaybackState.BUFFERING)

/**
 * isActive gates the analytics page lifecycle, the page-view event and history writes, and is
 * passed to the shared inline playback context.
 */
@OptIn(UnstableApi::class)
@Composable
internal fun ShortVideoHomeComposable(
    isActive: Boolean,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The view model is taken from the context's ViewModelStore, so the same instance is returned
    // across recompositions; the cast throws if the context is not a ViewModelStoreOwner.
    val viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(ShortVideoHomeViewModel::class.java)
    val historyService = remember {
        // Loaded once per composition; if the loader yields null, history saving below is skipped
        // through the safe call, but the key is still marked as reported.
        VocServiceLoader.load(IHistoryService::class.java) as IHistoryService?
    }
    // The pager's page count follows viewModel.items.size, so loading more items adds pages.
    val pagerState = rememberVerticalShortVideoPagerState(viewModel.items.size)
    // The bundle maps the current page's item through toVideoViewModel and exposes its video,
    // video source, poster config, player state and player UI state, which the rest of this
    // function reads.
    val pagerPlaybackBundle = rememberShortVideoPagerPlaybackBundle(
        items = viewModel.items,
        pagerState = pagerState,
        autoPlay = true,
        startPositionMs = 0L,
        resolvePageVideo = { baseItem: BaseViewModel -> toVideoViewModel(baseItem) },
    )
    val currentVideo = pagerPlaybackBundle.video
    val videoGesture = pagerPlaybackBundle.videoSource

    val pureModeState = rememberShortVideoPureModeState()

    // createdNewsIds: 按 news_id 缓存已解析的合集信息
    val createdNewsIds = remember { SnapshotStateMap<String, VideoCollectionInfo>() }
    // Keys already written to history, kept only for this composition's lifetime, so a key is
    // saved at most once until the composable leaves composition.
    val reportedHistoryKeys = remember { SnapshotStateMap<String, Boolean>() }
    // Same object as pagerPlaybackBundle; posterConfig and playerState are read from it.
    val currentUiState = pagerPlaybackBundle
    val posterConfig = currentUiState.posterConfig
    val playerState = currentUiState.playerState
    val playerUiState = pagerPlaybackBundle.playerUiState
    // 列表只有一条时不允许翻页
    val isPagerScrollEnabled = remember { mutableStateOf(true) }

    val tailRefreshCoordinator = rememberShortVideoTailRefreshRequestCoordinator()
    val shareResultTracker = remember { VideoArticleDetailsShareResultTracker() }

    // Reading the registry's value during composition makes this function recompose when playback
    // is enabled or disabled elsewhere.
    val isPlaybackEnabled = ShortVideoHomePlaybackStateRegistry.isPlaybackEnabled.value
    // The shared context combines page activity with the global playback switch and receives host
    // layout updates from the pages.
    val sharedPlaybackContext = rememberShortVideoSharedInlinePlaybackContext(isActive, isPlaybackEnabled)
    // Rebuilt only when the context changes; it is given the application context rather than the
    // activity.
    val playbackFailureReporter = remember(context) {
        ShortVideoPlaybackFailureReporter(context.applicationContext)
    }
    VideoArticleDetailsShareResultEffect(shareResultTracker)

    // 页面可见时通知统计服务
    DisposableEffect(isActive) {
        // onDispose checks the isActive value captured when the effect started, so a pause is
        // reported only for a run that reported a resume; for example true then false gives one
        // resume followed by one pause.
        if (isActive) {
            SPIInstance.analyticsService().onPageResume(PAGE_ID)
        }
        onDispose {
            if (isActive) {
                SPIInstance.analyticsService().onPagePause(PAGE_ID)
            }
        }
    }

    // 列表已有内容或确定为空时，上报页面浏览事件
    val hasContentOrEmpty = viewModel.items.isNotEmpty() || viewModel.viewStatus.value == ViewStatus.EMPTY
    // Re-runs whenever either key changes, so each time the page becomes active with items loaded
    // (or known empty) one more page-view event is sent.
    LaunchedEffect(isActive, hasContentOrEmpty) {
        if (isActive && hasContentOrEmpty) {
            SPIInstance.analyticsService().trackEvent(
                PAGE_ID,
                mapOf(
                    "current_page_name" to PAGE_NAME,
                    "current_page_id" to PAGE_ID,
                    "current_channel_name" to PAGE_NAME,
                ),
            )
        }
    }

    // The share-poster effect runs only if the context unwraps to an activity; with no current
    // video the page news id is an empty string and the model is null.
    context.findActivity()?.let { activity ->
        ShortVideoSharePosterEventEffect(
            activity = activity,
            pageNewsId = currentVideo?.news_id ?: "",
            model = currentVideo,
        )
    }

    NoRippleTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // TipsComposable shows loading, empty or error tips from viewStatus and hosts the
            // pager as its content; its retry clears tail requests before refreshing.
            TipsComposable(
                viewStatus = viewModel.viewStatus,
                refresh = {
                    // 用户主动重试时，先清空尾部请求记录，再刷新列表。
                    tailRefreshCoordinator.reset()
                    viewModel.refresh()
                },
                errorMessage = { viewModel.tipsMessage },
            ) {
                // Scrolling is controlled by isPagerScrollEnabled, which the items-size effect
                // below sets.
                VerticalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = isPagerScrollEnabled.value,
                ) { page ->
                    val pageVideo = toVideoViewModel(viewModel.items[page])!!
                    // Only the page equal to pagerState.currentPage is treated as active and can
                    // be reported as playing.
                    val isCurrentPage = page == pagerState.currentPage
                    // All pages receive the same playerState and the current page's source url;
                    // collection info is looked up by each page's own news_id and is null until
                    // resolved.
                    ShortVideoHomePage(
                        currentVideo = pageVideo,
                        isActive = isCurrentPage,
                        isPlaying = isCurrentPage && playerUiState.playbackState == PlaybackState.PLAYING,
                        playerState = playerState,
                        pureModeState = pureModeState,
                        videoInfo = createdNewsIds[pageVideo.news_id],
                        currentSourceUrl = videoGesture?.url,
                        posterDelayMs = LONG_DELAY_MS,
                        playbackDelayMs = SHORT_DELAY_MS,
                        onShareLayoutCoordinatesReady = { layout ->
                            sharedPlaybackContext.updateHostLayout(layout)
                        },
                        onSharePositiveRequested = { _ -> },
                        onShowSpeedSettingsRequested = { _, _ -> },
                        onCollectionRequested = { _ -> },
                    )
                }
            }
        }
    }

    // currentNewsId: 当前页 item 的唯一标识
    val currentNewsId = currentVideo?.news_id
    // hasCreated: 当前 item 的合集信息是否已缓存
    val hasCreated = currentNewsId != null && createdNewsIds.containsKey(currentNewsId)
    // Collection info is fetched only for topic videos (is_video_topic == 1); once cached,
    // resolved becomes true so the effect does not request it again for that news_id.
    currentVideo?.let { video ->
        ShortVideoCollectionInfoEffect(
            item = video,
            enabled = video.is_video_topic == 1,
            resolved = hasCreated,
            onResolved = { collectionInfo ->
                createdNewsIds[video.news_id] = collectionInfo
            },
        )
    }

    // 当前 item 变化时写入一次播放历史
    LaunchedEffect(isActive, currentVideo?.news_id, currentVideo?.newsListString, pagerState.currentPage) {
        // Keyed on the news id, list string and current page, so this runs again after each swipe
        // or content change while the page is active.
        if (!isActive) return@LaunchedEffect
        val currentItem = currentVideo ?: return@LaunchedEffect
        val historyKey = resolveHistoryKey(currentItem)
        // A null or blank list string returns before the key is marked, so a later non-blank value
        // for the same key can still be saved.
        val currentNewsListString = currentItem.newsListString
            ?.takeIf { it.isNotBlank() } ?: return@LaunchedEffect
        // Skips keys already saved in this composition, e.g. swiping back to a video seen earlier
        // writes nothing.
        if (reportedHistoryKeys[historyKey] == true) {
            return@LaunchedEffect
        }
        historyService?.saveHistory(historyKey, currentNewsListString)
        reportedHistoryKeys[historyKey] = true
    }

    // Keyed on the whole UI state, so it runs on every new state value; e.g. BUFFERING at 0 ms
    // does not count, while PLAYING at 1200 ms does.
    LaunchedEffect(playerUiState) {
        if (playerUiState.positionMs > 0L &&
            (playerUiState.playbackState == PlaybackState.PLAYING || playerUiState.playbackState == PlaybackState.BUFFERING)
        ) {
            VideoStatisticsManager.onPlaybackActive()
        }
    }

    LaunchedEffect(viewModel.items.size) {
        // With one item this becomes false and the pager cannot be swiped; with two or more it is
        // re-enabled.
        isPagerScrollEnabled.value = viewModel.items.size > 1
    }

    // 加载更多失败后，允许再次发起尾部请求
    LaunchedEffect(viewModel.viewStatus.value) {
        // Clearing the coordinator after LOAD_MORE_FAILED lets the next approach to the list tail
        // issue a new load request.
        if (viewModel.viewStatus.value == ViewStatus.LOAD_MORE_FAILED) {
            tailRefreshCoordinator.reset()
        }
    }

    DisposableEffect(context) {
        onDispose {
            // Pending statistics are flushed when this composable leaves composition or the
            // context changes.
            VideoStatisticsManager.flush(context)
        }
    }

    // 播放状态变化时同步给失败上报器，出错时上报当前视频与播放地址
    LaunchedEffect(currentVideo?.news_id, videoGesture?.url, playerUiState.playbackState, playerUiState.errorMessage) {
        // Every state change is forwarded first, so the reporter sees the transition into ERROR
        // before the failure report; without a source url or current video the report is skipped
        // but the state is still forwarded.
        playbackFailureReporter.onPlaybackStateChanged(playerUiState.playbackState)
        if (playerUiState.playbackState == PlaybackState.ERROR) {
            val sourceUrl = videoGesture?.url ?: return@LaunchedEffect
            val currentVideoBeforeError = currentVideo ?: return@LaunchedEffect
            playbackFailureReporter.reportFailure(
                resolveHistoryKey(currentVideoBeforeError),
                sourceUrl,
                playerUiState,
            )
        }
    }

}

/**
 * 单个短视频页：内嵌播放场景与页面覆盖层。
 */
@OptIn(UnstableApi::class)
@Composable
private fun ShortVideoHomePage(
    currentVideo: VideoViewModel,
    isActive: Boolean,
    isPlaying: Boolean,
    playerState: VideoPlayerState,
    pureModeState: ShortVideoPureModeState,
    videoInfo: VideoCollectionInfo?,
    currentSourceUrl: String?,
    posterDelayMs: Long,
    playbackDelayMs: Long,
    onShareLayoutCoordinatesReady: (ShortVideoInlinePlayerHostLayout) -> Unit,
    onSharePositiveRequested: (VideoViewModel) -> Unit,
    onShowSpeedSettingsRequested: (VideoViewModel, Boolean) -> Unit,
    onCollectionRequested: (VideoViewModel) -> Unit,
) {

    // Both flags are remembered per news_id, so they reset to false when this page shows a
    // different video.
    val isShortVideoTitleGestureLocked = remember(currentVideo.news_id) { mutableStateOf(false) }
    var shouldKeepCurrentInlinePlayerUntouchable by remember(currentVideo.news_id) { mutableStateOf(false) }
    // Reading uiState.value here makes the page recompose when full-screen or other player UI
    // state changes.
    val uiState = playerState.uiState.value
    // 纯净模式下不显示覆盖层；当前页全屏或被锁定时也不显示静态覆盖层
    val shouldShowPageOverlay = !pureModeState.isPureMode.value &&
            !pureModeState.isPureModeRequested.value &&
            (!isActive || !uiState.isFullScreen && !shouldKeepCurrentInlinePlayerUntouchable)
    // Built on each composition from fixed false and 500L arguments plus this page's poster delay.
    val posterConfig = createPosterConfig(false, 500L, posterDelayMs)
    // The scene hosts the shared inline player and calls the content lambda with the current UI
    // state and whether the comment dialog is shown.
    ShortVideoInlinePlaybackPageScene(
        currentVideo,
        isActive,
        playerState,
        pureModeState,
        currentSourceUrl,
        posterConfig,
        playbackDelayMs,
        onShareLayoutCoordinatesReady,
    ) { currentUiState, isShowCommentDialog ->
        if (isActive) {
            // Combines play state, page activity, whether the page's source url matches the
            // player's loaded source, position, playback state and live status into one visibility
            // model.
            val inlineProgressModel = resolveInlineProgressVisibility(
                isPlaying,
                isActive,
                currentSourceUrl,
                playerState.source.value?.url,
                currentUiState.positionMs,
                currentUiState.playbackState,
                currentVideo.isLiveVideo(),
            )
            // Keyed by news id and source url so visibility resets when the page shows another
            // video or source.
            val showInlineProgress = rememberShortVideoInlineProgressVisibility(
                currentVideo.news_id,
                currentSourceUrl,
                inlineProgressModel,
            )
            // Topic videos (is_video_topic == 1) use 23 for both size arguments; other videos use
            // 14 and 18.
            ShortVideoInlineOverlay(
                currentVideo,
                currentUiState,
                playerState.controller,
                pureModeState,
                videoInfo,
                isShowCommentDialog,
                defaultShortVideoClickDecorator,
                if (currentVideo.is_video_topic != 1) scaledDp(14) else scaledDp(23),
                if (currentVideo.is_video_topic != 1) scaledDp(18) else scaledDp(23),
                showInlineProgress,
                onTogglePlayback = {
                    if (isActive) {
                        // Only the active page may toggle the player controller that all pages
                        // share.
                        playerState.controller.togglePlayPause()
                    }
                },
                onEnterPureMode = {
                    if (isActive) {
                        // Requesting pure mode hides the overlays through shouldShowPageOverlay
                        // until the request is cleared.
                        pureModeState.isPureModeRequested.value = true
                    }
                },
                onShareRequested = onSharePositiveRequested,
                onSpeedSettingsRequested = onShowSpeedSettingsRequested,
                onCollectionRequested = onCollectionRequested,
                onTouchLockChanged = {
                    shouldKeepCurrentInlinePlayerUntouchable = it
                },
            )
        } else if (shouldShowPageOverlay) {
            // For a non-current page shouldShowPageOverlay reduces to neither pure mode nor a
            // pure-mode request, so the static overlay hides whenever pure mode is on or
            // requested.
            ShortVideoStaticOverlay(
                currentVideo,
                videoInfo,
                isShowCommentDialog,
                defaultShortVideoClickDecorator,
                if (currentVideo.is_video_topic != 1) scaledDp(14) else scaledDp(23),
                if (currentVideo.is_video_topic != 1) scaledDp(18) else scaledDp(23),
                {
                    // This branch is reached only when isActive is false, so this lambda and the
                    // pure-mode lambda below take no action.
                    if (isActive) {
                        playerState.controller.togglePlayPause()
                    }
                },
                {
                    if (isActive) {
                        pureModeState.isPureModeRequested.value = true
                    }
                },
                onSharePositiveRequested,
                onShowSpeedSettingsRequested,
                onCollectionRequested,
            )
        }
    }
}

/**
 * 历史记录使用的 key：优先取路由 id，为空时退回 news_id。
 */
private fun resolveHistoryKey(video: VideoViewModel): String {
    // A router id of "abc" gives "abc"; a null router, null id or blank id such as "  " falls back
    // to news_id.
    return video.router?.id?.takeIf { it.isNotBlank() } ?: video.news_id
}
