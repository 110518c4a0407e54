/*
 * Draws the short-video detail page from the content state's data list. It shows a vertical pager
 * with one page per video, a single player tied to the current video, and an overlay of text and a
 * back button. The current page lives in the presentation state and is kept in step with the pager
 * in both directions by two effects. The player's source is derived from that page. Playback state
 * is mirrored into the registry and the statistics calls, and a tapped compilation link sends the
 * entry params, rewritten for that topic, to the media service.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoHistorySourceMetadata
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoSurface
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState
import cn.com.elrotor.mobile.xhnmedia.videoplay.videostatistics.VideoStatisticsManager
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * The single video page: the videos one above the other, the shown one playing in the page's one
 * player, its title and author at the bottom, and a back button.
 */
@Composable
fun BenVideoDetailPageRoot(
    activity: ComponentActivity,
    pageState: BenVideoDetailPageContentState,
    presentationState: BenVideoDetailPagePresentationState,
    onBackPressed: () -> Unit,
) {
    // Reading data.value subscribes this composable, so a new snapshot from loading recomposes the
    // page.
    val videos = pageState.data.value
    // Written on every composition, so canSwitchToPage checks against the list now shown. With
    // three videos, indexes 0 to 2 pass.
    presentationState.pageCount = videos.size
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        if (videos.isNotEmpty()) {
            // initialPage is used only when the pager state is first remembered; later changes
            // reach the pager through the effect below.
            val pagerState = rememberPagerState(initialPage = presentationState.currentPage) { videos.size }
            // A swipe that comes to rest updates the shared page. The check drops the page that is
            // already current, so the effect below doesn't scroll back.
            LaunchedEffect(pagerState.settledPage) {
                if (presentationState.canSwitchToPage(pagerState.settledPage)) {
                    presentationState.switchToPage(pagerState.settledPage)
                }
            }
            // A change made outside the pager, such as by setupInitialEntryState, moves the pager
            // without animation. When the pager already shows that page nothing happens, which
            // stops the two effects from feeding each other.
            LaunchedEffect(presentationState.currentPage) {
                if (pagerState.currentPage != presentationState.currentPage) {
                    pagerState.scrollToPage(presentationState.currentPage)
                }
            }
            // getOrNull keeps a current page beyond the list from throwing; the source is then
            // null.
            val current = videos.getOrNull(presentationState.currentPage)
            val source = current?.let { videoSourceOf(it) }
            // One player state serves the whole pager, with its source following the current page.
            // The config is remembered so the same object is passed on each recomposition.
            val playerState = rememberVideoPlayerState(
                source,
                remember { VideoPlayerConfig(autoPlay = true, loop = true, scene = PlaybackScene.SHORT_VIDEO) },
            )
            val uiState = playerState.uiState.value
            // Each change of playback state is copied into the registry that the media service
            // reads.
            LaunchedEffect(uiState.playbackState) {
                BenShortVideoPlaybackStateRegistry.updateState(uiState.playbackState)
            }
            LaunchedEffect(uiState.positionMs, uiState.playbackState) {
                // Play time is counted only once the position is past zero and the player is
                // playing or buffering. The effect reruns on every position change.
                if (uiState.positionMs > 0L && (uiState.playbackState == PlaybackState.PLAYING ||
                            uiState.playbackState == PlaybackState.BUFFERING)
                ) {
                    VideoStatisticsManager.onPlaying()
                }
            }
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val video = videos[page]
                // Pages next to the current one, which the pager may compose while scrolling, get
                // no surface, only their cover.
                val isCurrent = page == presentationState.currentPage
                Box(modifier = Modifier.fillMaxSize()) {
                    // The surface needs both the current page and a source with a url. A tap
                    // toggles play and pause.
                    if (isCurrent && source?.hasUrl == true) {
                        VideoSurface(
                            playerState,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable { playerState.controller.togglePlayPause() },
                            scale = ContentScale.Fit,
                        )
                    }
                    // The cover hides the current page until its first frame is rendered, and
                    // always shows on other pages. A blank cover in videoPackage falls back to
                    // pic.
                    if (!isCurrent || !uiState.hasRenderedFirstFrame) {
                        vocAsyncImage(
                            model = video.videoPackage?.cover?.takeIf { it.isNotBlank() } ?: video.pic,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // The expanded flags inside rememberBottomInfoUiState are keyed per video, so
                    // they reset when this slot shows another video.
                    BenVideoDetailBottomInfo(
                        rememberBottomInfoUiState(video),
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .navigationBarsPadding()
                            .padding(start = 13.scaledDp, end = 60.scaledDp, bottom = 30.scaledDp),
                        onOpenCompilation = { info -> openCompilation(pageState, video, info) },
                    )
                }
            }
        } else if (!pageState.loading.value) {
            // The empty message waits until loading ends, so it doesn't show while a request by id
            // is running.
            Text(
                text = "暂无视频",
                color = Color.White,
                fontSize = 15.sp,
                modifier = Modifier.align(Alignment.Center),
            )
        }
        // Drawn last in the Box, so it sits above the pager and the empty message.
        Image(
            painter = painterResource(id = cn.com.elrotor.composebase.R.mipmap.icon_back_white),
            contentDescription = "back_btn",
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 13.scaledDp, top = 10.scaledDp)
                .size(23.scaledDp)
                .clickable { onBackPressed() },
            contentScale = ContentScale.Inside,
        )
    }
}

/**
 * Unlike the cover drawn on the page, a blank videoPackage cover is kept here; only a null one
 * falls back to pic. The history metadata ties playback to the news id and class.
 */
private fun videoSourceOf(video: VideoViewModel): VideoSource = VideoSource(
    url = video.playbackUrl(),
    coverUrl = video.videoPackage?.cover ?: video.pic,
    title = video.title?.toString(),
    isLive = video.isLiveVideo(),
    historyMetadata = VideoHistorySourceMetadata(video.news_id, classId = video.ClassID),
)

@Composable
private fun rememberBottomInfoUiState(video: VideoViewModel): BenVideoDetailBottomInfoUiState {
    // Both flags are keyed by news_id, so a composition that moves to another video starts
    // collapsed.
    var titleExpanded by remember(video.news_id) { mutableStateOf(false) }
    var summaryExpanded by remember(video.news_id) { mutableStateOf(false) }
    // The media's name wins over the author. A blank result hides the author line, and the publish
    // time is left empty.
    val author = video.media?.name ?: video.author
    return BenVideoDetailBottomInfoUiState(
        loading = false,
        followed = false,
        titleText = video.title?.toString().orEmpty(),
        titleExpanded = titleExpanded,
        summaryText = video.absContent?.takeIf { it.isNotBlank() },
        summaryExpanded = summaryExpanded,
        channelVisible = video.isShowClassName(),
        metaInfo = author?.takeIf { it.isNotBlank() }?.let { BenVideoDetailMetaInfo(it, "") },
        compilationEntryInfo = if (video.is_video_topic == 1) {
            // The compilation entry appears only when is_video_topic is 1. topic_id becomes text
            // and a null title becomes empty.
            BenVideoDetailCompilationEntryInfo(video.topic_id.toString(), video.topic_title.orEmpty())
        } else null,
        onTitleToggle = { titleExpanded = !titleExpanded },
        onSummaryToggle = { summaryExpanded = !summaryExpanded },
        onViewAllClick = {},
        onChannelClick = {},
    )
}

@Composable
private fun BenVideoDetailBottomInfo(
    uiState: BenVideoDetailBottomInfoUiState,
    modifier: Modifier,
    onOpenCompilation: (BenVideoDetailCompilationEntryInfo) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        uiState.metaInfo?.let {
            Text(text = "@" + it.author, color = Color.White, fontSize = 15.sp)
        }
        // The title is limited to two lines unless titleExpanded is set; a tap calls
        // uiState.toggleTitle.
        Text(
            text = uiState.titleText,
            color = Color.White,
            fontSize = 15.sp,
            maxLines = if (uiState.titleExpanded) Int.MAX_VALUE else 2,
            modifier = Modifier.clickable { uiState.toggleTitle() },
        )
        uiState.summaryText?.let {
            // The summary shows one line when collapsed, and is absent when blank.
            Text(
                text = it,
                color = Color(0xCCFFFFFF),
                fontSize = 13.sp,
                maxLines = if (uiState.summaryExpanded) Int.MAX_VALUE else 1,
                modifier = Modifier.clickable { uiState.toggleSummary() },
            )
        }
        uiState.compilationEntryInfo?.let { info ->
            Text(
                text = "合集 · " + info.topicTitle,
                color = Color.White,
                fontSize = 13.sp,
                modifier = Modifier
                    .padding(top = 6.scaledDp)
                    .clickable { onOpenCompilation(info) },
            )
        }
    }
}

/** Opens the video's compilation with the page's entry params carrying the topic. */
private fun openCompilation(
    pageState: BenVideoDetailPageContentState,
    video: VideoViewModel,
    info: BenVideoDetailCompilationEntryInfo,
) {
    // This is the params object the page was opened with, changed in place, so the page's own
    // entry params now carry this topic and video too.
    val params = pageState.entryParams.params
    params.topicId = info.topicId
    params.topicTitle = info.topicTitle
    params.videoId = video.news_id
    params.classId = video.ClassID
    // Serialized with the same GsonUtils the content state parses with, so the fields set above
    // travel in the JSON.
    cn.com.elrotor.mobile.common.services.SPIInstance.mediaService
        .setBenCompilationVideoParams(cn.com.elrotor.composebase.utils.GsonUtils.toJson(params))
}
