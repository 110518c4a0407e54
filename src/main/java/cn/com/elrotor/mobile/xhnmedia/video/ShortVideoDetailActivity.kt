/*
 * Shows a full-screen vertical pager of short videos on a black background, with one shared player
 * serving every page and a back button drawn on top. onCreate parses the intent parameters and
 * creates a VideoPlayerViewModel wired to modelListener. Content then takes the list model's
 * dataList as the pager's items. When the host asks for more, requestTailRecommendationRefresh
 * filters and loads the next page; onLoadFinish merges the results into dataList through
 * appendNewVideos, and the pager grows on recomposition. The companion keeps one playback state
 * for the whole process, set by host callbacks and onDestroy and read through isPlaybackActive,
 * while onResume and onPause toggle pageVisibleState, which drives page tracking.
 */
package cn.com.elrotor.mobile.xhnmedia.video

import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.OptIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.xhnmedia.video.model.RecommendedVideoXhnRmtComposeModel
import cn.com.elrotor.mobile.xhnmedia.videoplay.ShortVideoCollectionInfoEffect
import cn.com.elrotor.mobile.xhnmedia.videoplay.ShortVideoInlinePlaybackPageScene
import cn.com.elrotor.mobile.xhnmedia.videoplay.ShortVideoPageOverlay
import cn.com.elrotor.mobile.xhnmedia.videoplay.ShortVideoPageSharedHost
import cn.com.elrotor.mobile.xhnmedia.videoplay.ShortVideoSharePosterEventEffect
import cn.com.elrotor.mobile.xhnmedia.videoplay.VideoCollectionInfo
import cn.com.elrotor.mobile.xhnmedia.videoplay.VideoPlayerViewModel
import cn.com.elrotor.mobile.xhnmedia.videoplay.defaultShortVideoClickDecorator
import cn.com.elrotor.mobile.xhnmedia.videoplay.videoViewModelAt
import cn.com.elrotor.mobile.xhnmedia.videoplay.toVideoViewModel
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoLoadMoreState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.ShortVideoTailRefreshRequestCoordinator
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.createPosterConfig
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.formatSpeedLabel
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.hasPlaybackChanged
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.joinPageIds
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.nextSpeed
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoInlineProgressVisibility
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoPagerPlaybackBundle
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoPureModeState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberShortVideoSharedInlinePlaybackContext
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.rememberVerticalShortVideoPagerState
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.canShowProgress
import cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo.tryRequest
import cn.com.elrotor.mobile.xhnmedia.videoplay.videostatistics.VideoStatisticsManager
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultEffect
import com.evnedor.wxhn.newslist.home.analytics.VideoArticleDetailsShareResultTracker
import com.evnedor.wxhn.newslist.home.analytics.trackArticleEvent
import com.evnedor.wxhn.newslist.home.analytics.trackVideoPage
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.toPlaybackTrackingMetadata

class ShortVideoDetailActivity: BaseComposeActivity() {
    /**
     * Filled by initFromIntent in onCreate and read during composition for the entry index and the
     * single-video flag.
     */
    private lateinit var shortVideoParams: BenVideoDetailParams
    /**
     * Copied from shortVideoParams.videoId and passed to the share-poster effect as the page's
     * news id.
     */
    private var videoId = ""
    /**
     * Assigned each time Content composes, not in onCreate; appendNewVideos reads it from the
     * model callback, so it relies on Content having composed first.
     */
    private lateinit var viewModel: RecommendedVideoXhnRmtComposeModel
    /**
     * Stays null unless ComposeBaseApplication.isReady was true in initFromIntent; while null, no
     * tail request can start and requestTailRecommendationRefresh returns at once.
     */
    private var playerViewModel: VideoPlayerViewModel? = null
    private val loadMoreState = ShortVideoLoadMoreState()
    private val tailRefreshCoordinator = ShortVideoTailRefreshRequestCoordinator()

    /**
     * Compose state so the page-tracking LaunchedEffect in Content restarts whenever onResume or
     * onPause flips it.
     */
    private val pageVisibleState = mutableStateOf(false)

    /**
     * Receives results of the tail requests made by playerViewModel, which was built with this
     * listener.
     */
    private val modelListener = object : IBaseModelListener<List<BaseViewModel>> {
        override fun onLoadFinish(
            model: MvvmBaseModel<*, *>?,
            list: List<BaseViewModel>?,
            vararg pageResult: PagingResult?
        ) {
            // Only new VideoViewModel entries are counted, so loadMoreState gets both the raw
            // batch size and the number actually added; for example, a batch of 3 that holds 2
            // known ids reports 3 and 1.
            val addedHit = appendNewVideos(list)
            loadMoreState.onLoadSuccess(
                list?.size ?: 0,
                addedHit,
            )
        }

        override fun onLoadFail(
            model: MvvmBaseModel<*, *>?,
            response: VocBaseResponse?,
            vararg pageResult: PagingResult?
        ) {
            // Clears the tail coordinator as well as marking the failure, the same pair of resets
            // initFromIntent performs before the first load.
            loadMoreState.onLoadFailed()
            tailRefreshCoordinator.reset()
        }

    }

    @Composable
    override fun ActionBar() {
        // Pads below the status bar, then adds 10 scaled dp on top inside a 41 dp tall row, so the
        // back icon sits clear of the system bar in edge-to-edge mode.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 10.scaledDp)
                .height(41.scaledDp)
                .padding(start = 13.scaledDp, end = 13.scaledDp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val icBack = painterResource(id = cn.com.elrotor.composebase.R.mipmap.icon_back_white)
                // Tapping the icon finishes the activity; no other exit logic runs here.
                Image(
                    painter = icBack,
                    contentDescription = "back_btn",
                    modifier = Modifier
                        .height(23.scaledDp)
                        .width(23.scaledDp)
                        .align(Alignment.CenterVertically)
                        .clickable { finish() },
                    contentScale = ContentScale.Inside
                )
            }
        }
    }

    @UnstableApi
    @Composable
    override fun ComposableContent() {
        // Content is composed first and ActionBar second inside the same Box, so the back button
        // is drawn over the video pages.
        ImmerseComposable(false, false, 0, false) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .navigationBarsPadding()

            ) {
                Content()
                ActionBar()
            }
        }
    }

    @OptIn(UnstableApi::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Resolves the list model from the activity's ViewModelStore, so it outlives
        // recompositions and keeps dataList across configuration changes.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[RecommendedVideoXhnRmtComposeModel::class.java]
        // Page properties are only reported once there is data or the model has reported an empty
        // state.
        val swipeRefreshEnable = viewModel.dataList.isNotEmpty() ||
                viewModel.viewStatus.value == ViewStatus.EMPTY
        // Keyed on visibility and readiness, so the report repeats each time the page returns to
        // the foreground with data.
        LaunchedEffect(pageVisibleState.value, swipeRefreshEnable) {
            if (pageVisibleState.value && swipeRefreshEnable) {
                SPIInstance.trackingService().trackPageProperties(
                    PAGE_ID,
                    mapOf(
                        "current_page_name" to PAGE_NAME,
                        "current_page_id" to PAGE_ID,
                        "current_channel_name" to "视频页"
                    )
                )
            }
        }
        // Parses the entry index; for example "3" gives 3, while "-1" or a non-number falls back
        // to 0.
        val initialPageIndex = remember(shortVideoParams.index) {
            shortVideoParams.index.toIntOrNull()?.takeIf { it >= 0 } ?: 0
        }
        val pagerState = rememberVerticalShortVideoPagerState(
            pageCount = viewModel.dataList.size,
            initialPage = initialPageIndex,
        )
        // Saved across recreation; the list-size effect at the end sets it true only when more
        // than one video is loaded.
        val autoScrollToNext = rememberSaveable { mutableStateOf(true) }
        // 首次定位到入口页后置为 true
        val isInInView = rememberSaveable(initialPageIndex) {
            // Entry at index 0 needs no scroll, so it counts as already positioned; any other
            // index waits for the first data to arrive.
            mutableStateOf(initialPageIndex == 0)
        }
        val pureModeState = rememberShortVideoPureModeState()
        // Caches collection info per news_id so each page overlay can read it after the effect has
        // loaded it.
        val collectionInfoByNewsId = remember { mutableStateMapOf<String, VideoCollectionInfo>() }
        // Remembered as a constant true, so the conditional arguments below resolve to false and
        // 500L.
        val isPageActive = remember { true }

        val bundle = rememberShortVideoPagerPlaybackBundle(
            viewModel.dataList,
            pagerState,
            isInInView.value,
            isPageActive,
            !isPageActive,
            if (isPageActive) 500L else 0L,
            0L,
            onVideoBound = VideoViewModel::trackVideoPage,
            trackingMetadataProvider = VideoViewModel::toPlaybackTrackingMetadata,
            resolvePageVideo = { baseItem -> toVideoViewModel(baseItem) },
        )
        // The bundle exposes the current video, its source, the poster settings and the shared
        // player state and UI state that the host and scenes below all use.
        val currentVideo = bundle.video
        val videoSource = bundle.videoSource
        val posterConfig = bundle.posterConfig
        val playerState = bundle.playerState
        val playerUiState = bundle.playerUiState

        val sharedContext = rememberShortVideoSharedInlinePlaybackContext(true)

        val shareResultTracker = remember { VideoArticleDetailsShareResultTracker() }
        VideoArticleDetailsShareResultEffect(shareResultTracker = shareResultTracker)
        ShortVideoSharePosterEventEffect(
            activity = this,
            pageNewsId = videoId,
            model = currentVideo,
        )

        // 已有播放进度且处于播放/缓冲时上报播放统计
        LaunchedEffect(playerUiState) {
            if (playerUiState.positionMs > 0L &&
                (playerUiState.playbackState == PlaybackState.PLAYING ||
                 playerUiState.playbackState == PlaybackState.BUFFERING)
            ) {
                VideoStatisticsManager.onPlaying()
            }
        }

        // Nothing is hosted until the list model holds at least one item.
        if (viewModel.dataList.isNotEmpty()) {
            ShortVideoPageSharedHost(
                viewModel.dataList,
                { baseItem -> toVideoViewModel(baseItem) },
                currentVideo,
                videoSource?.url,
                playerState,
                posterConfig,
                currentVideo?.news_id,
                pureModeState,
                pagerState,
                sharedContext,
                5_000L,
                ::formatSpeedLabel,
                {
                    // Steps the shared player to the next rate in playbackSpeeds, based on the
                    // speed it reports now.
                    playerState.controller.setSpeed(
                        nextSpeed(
                            current = playerState.uiState.value.speed,
                            options = playbackSpeeds,
                        )
                    )
                },
                slowPlaybackSpeeds,
                cn.com.elrotor.mobile.xhnmedia.R.mipmap.ic_pure,
                cn.com.elrotor.mobile.xhnmedia.R.mipmap.ic_speed,
                cn.com.elrotor.mobile.xhnmedia.R.mipmap.right_arrow_gray,
                Color.Black,
                autoScrollToNext.value,
                {
                    // Passes the current list size to joinPageIds together with a
                    // position-to-news_id lookup, giving a token that identifies the list as
                    // loaded.
                    val currentPageIndex = viewModel.dataList.size
                    val currentPageIds = joinPageIds(currentPageIndex) { position ->
                        videoViewModelAt(viewModel.dataList, position)?.news_id
                    }
                    // A request starts only with a player model present and when loadMoreState
                    // allows more for the isSingle flag; the coordinator is given the token with
                    // the request.
                    tryRequest(
                        requestCoordinator = tailRefreshCoordinator,
                        requestToken = currentPageIds,
                        canStartRequest = {
                            playerViewModel != null &&
                                    loadMoreState.canLoadMore(shortVideoParams.isSingle)
                        },
                        requestBlock = ::requestTailRecommendationRefresh,
                    )
                },
                videoSource?.url,
                playerUiState.playbackState,
                videoSource != null,
                playerUiState.isFullScreen,
                playerState.controller::pause,
                playerState.controller::play,
                { updateDetailPlaybackState(PlaybackState.RELEASED) },
                ::updateDetailPlaybackState,
                playerState.controller::play,
                playerState.controller::play,
                false,
                15_000L,
                pendingStates,
                lifecycleOwner,
            ) { item, isCurrentPage, videoUrl, startPositionMs, hostOffset, onHostLayoutChanged ->
                val newsId = item.news_id
                // Passed to the effect so it knows whether this news_id is already in the cache.
                val hasCollectionInfo = collectionInfoByNewsId.containsKey(newsId)
                ShortVideoCollectionInfoEffect(item, true, hasCollectionInfo) { info ->
                    collectionInfoByNewsId[item.news_id] = info
                }
                // Built per page from that page's start position, with the same fixed false and
                // 500 ms values the bundle received.
                val scenePosterConfig = createPosterConfig(
                    !isPageActive,
                    if (isPageActive) 500L else 0L,
                    startPositionMs
                )
                ShortVideoInlinePlaybackPageScene(
                    item,
                    isCurrentPage,
                    playerState,
                    pureModeState,
                    videoUrl,
                    scenePosterConfig,
                    hostOffset,
                    onHostLayoutChanged,
                    Modifier.fillMaxSize(),
                ) { currentUiState, isShowCommentDialog ->
                    if (!currentUiState.isFullScreen) {
                        // Computed from the pager's scroll flag, current page, settled page and
                        // offset fraction, then fed into the progress decision.
                        val pagerSettled = hasPlaybackChanged(
                            pagerState.isScrollInProgress,
                            pagerState.currentPage,
                            pagerState.settledPage,
                            pagerState.currentPageOffsetFraction
                        )
                        // Combines the pager state, whether this is the current page, whether this
                        // page's URL matches the player's loaded source, position, playback state
                        // and whether the item is live.
                        val showProgress = canShowProgress(
                            pagerSettled,
                            isCurrentPage,
                            videoUrl,
                            playerState.source.value?.url,
                            currentUiState.positionMs,
                            currentUiState.playbackState,
                            item.isLiveVideo()
                        )
                        // Keyed by news_id and URL so each page keeps its own progress visibility.
                        val progressVisible = rememberShortVideoInlineProgressVisibility(item.news_id, videoUrl, showProgress)
                        // Pages without cached info use the EMPTY value, which takes the smaller
                        // size values below.
                        val collectionInfo = collectionInfoByNewsId[item.news_id] ?: VideoCollectionInfo.EMPTY
                        // The two size arguments become 23 scaled dp when the item belongs to a
                        // collection, and 14 and 18 otherwise.
                        ShortVideoPageOverlay(
                            item,
                            currentUiState,
                            playerState.controller,
                            pureModeState,
                            collectionInfo,
                            isShowCommentDialog,
                            defaultShortVideoClickDecorator,
                            if (collectionInfo.hasCollection) 23.scaledDp else 14.scaledDp,
                            if (collectionInfo.hasCollection) 23.scaledDp else 18.scaledDp,
                            progressVisible,
                            onPlayPauseClick = {
                                if (isCurrentPage) {
                                    // Only the current page toggles playback, since all pages
                                    // share one controller.
                                    playerState.controller.togglePlayPause()
                                }
                            },
                            onPureModeClick = { pureModeState.isPureMode.value = true },
                            onLikeClick = { video ->
                                video.trackArticleEvent("article_details_clk", "点赞")
                            },
                            onLikeResult = { video, success ->
                                video.trackArticleEvent(
                                    "article_details_result",
                                    "点赞",
                                    if (success) "点赞" else "点赞失败"
                                )
                            },
                            onShareClick = { video -> shareResultTracker.onShareClicked(video) },
                        )
                    }
                }
            }
        }

        // 列表长度变化时更新自动翻页开关，并在首次有数据时定位到入口页
        val streamListLen = viewModel.dataList.size
        // Reruns each time the list size changes, including on the first load and after each
        // append.
        LaunchedEffect(streamListLen) {
            // With a single video there is nothing to advance to, so auto-advance is switched off.
            autoScrollToNext.value = viewModel.dataList.size > 1
            if (!isInInView.value) {
                if (viewModel.dataList.isNotEmpty()) {
                    // Clamps the entry index to the loaded list; for example, index 7 with 5 items
                    // scrolls to page 4.
                    val targetIndex = initialPageIndex.coerceIn(0, viewModel.dataList.lastIndex)
                    pagerState.scrollToPage(targetIndex)
                    // Set after the scroll so that later list growth never moves the pager back to
                    // the entry page.
                    isInInView.value = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window is set up and the intent parsed here, before Content first composes and reads
        // shortVideoParams.
        super.onCreate(savedInstanceState)
        setupWindow()
        initFromIntent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks playback released in the shared companion state so isPlaybackActive reports false
        // once this page is gone.
        updateDetailPlaybackState(PlaybackState.RELEASED)
        VideoStatisticsManager.release(this)
    }

    override fun onPause() {
        // Clearing visibility before reporting the page end keeps the tracking effect from firing
        // while the page is in the background.
        pageVisibleState.value = false
        SPIInstance.trackingService().onPageEnd(PAGE_ID)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        SPIInstance.trackingService().onPageStart(PAGE_ID)
        // Set after the page-start report, so the tracking effect in Content runs only once the
        // page is visible.
        pageVisibleState.value = true
    }

    private fun setupWindow() {
        // Lets content draw behind both system bars; the status bar and navigation bar padding in
        // the composables restore the safe areas.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.show(WindowInsetsCompat.Type.systemBars())
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
    }

    private fun initFromIntent() {
        // The !! throws when the extra is missing or parses to null, so the activity cannot open
        // without these parameters.
        shortVideoParams = GsonUtils.fromJson(
            intent.getStringExtra("benVideoParams"),
            BenVideoDetailParams::class.java
        )!!
        // Resets paging and tail-request state before any request can be made for this activity.
        loadMoreState.reset()
        tailRefreshCoordinator.reset()
        videoId = shortVideoParams.videoId
        if (ComposeBaseApplication.isReady) {
            // Built with modelListener, so its load results come back through onLoadFinish and
            // onLoadFail.
            playerViewModel = VideoPlayerViewModel(modelListener)
        }
    }

    // 追加列表中尚未存在的视频，返回新增数量
    private fun appendNewVideos(newVideos: List<BaseViewModel>?): Int {
        var addedCount = 0
        if (!newVideos.isNullOrEmpty()) {
            for (newVideo in newVideos) {
                if (newVideo is VideoViewModel) {
                    var isDuplicate = false
                    if (viewModel.dataList.isNotEmpty()) {
                        for (existingVideo in viewModel.dataList) {
                            if (existingVideo is VideoViewModel &&
                                TextUtils.equals(existingVideo.news_id, newVideo.news_id)) {
                                isDuplicate = true
                                break
                            }
                        }
                    }
                    if (!isDuplicate) {
                        viewModel.dataList.add(newVideo)
                        addedCount++
                    }
                }
            }
        }
        return addedCount
    }

    private fun requestTailRecommendationRefresh(currentPageIds: String) {
        // Does nothing when no player model was created.
        val vm = playerViewModel ?: return
        // Passes the joined ids of the current list before loading the next page, so the model has
        // them for that request.
        vm.filter(currentPageIds)
        vm.loadNextPage()
    }

    companion object {
        /** 详情页当前的播放状态 */
        @Volatile
        private var playbackState: PlaybackState = PlaybackState.RELEASED

        /** 判断当前是否有视频在播放（含缓冲状态） */
        @JvmStatic
        fun isPlaybackActive() = playbackState == PlaybackState.PLAYING || playbackState == PlaybackState.BUFFERING

        /** 更新详情页播放状态 */
        private fun updateDetailPlaybackState(state: PlaybackState) {
            playbackState = state
        }
    }

}

/**
 * Interval values in milliseconds.
 */
const val SHORT_INTERVAL_MS = 5000L
const val LONG_INTERVAL_MS = 15000L
/**
 * Page id used for page-start, page-end and page-property tracking.
 */
const val PAGE_ID = "video_pg"
const val PAGE_NAME = "\u89c6\u9891\u9875"

/**
 * Rates that the speed button cycles through via nextSpeed.
 */
val playbackSpeeds: List<Float> = listOf(1.0f, 1.25f, 1.5f, 2.0f)
/**
 * Passed to the host separately from the cycling list.
 */
val slowPlaybackSpeeds: List<Float> = listOf(0.5f, 1.0f, 1.5f, 2.0f)

/**
 * Handed to the host as the set of states in which playback is still pending.
 */
val pendingStates: Set<PlaybackState> = setOf(PlaybackState.IDLE, PlaybackState.PREPARING, PlaybackState.BUFFERING)
