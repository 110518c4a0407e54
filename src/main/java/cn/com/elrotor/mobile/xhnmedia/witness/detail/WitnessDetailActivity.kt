package cn.com.elrotor.mobile.xhnmedia.witness.detail

import android.widget.Toast
import androidx.annotation.OptIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoSurface
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState
import cn.com.elrotor.mobile.xhnmedia.witness.detail.compose.WitnessDetailPagerItemTemplateComposable

/**
 * 目击者视频详情：opened by the media service with the list the user tapped in ("videoList"), the
 * tapped position ("index", as text) or id ("witnessId"), and whether it came from a news list.
 * The videos page vertically; the shown one plays in the page's one player, whose surface is laid
 * over the current page's playback host.
 */
class WitnessDetailActivity : BaseComposeActivity() {
    private var witnesses: ArrayList<Witness> = arrayListOf()
    private var startIndex = 0
    private var isFromNewsList = false
    private var playerController: VideoPlayerController? = null

    override fun initIntentData() {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        witnesses = (intent.getSerializableExtra("videoList") as? ArrayList<Witness>) ?: arrayListOf()
        isFromNewsList = intent.getBooleanExtra("isFromNewsList", false)
        val witnessId = intent.getStringExtra("witnessId")
        startIndex = intent.getStringExtra("index")?.toIntOrNull()
            ?: witnesses.indexOfFirst { it.id == witnessId }
        startIndex = if (witnesses.isEmpty()) 0 else startIndex.coerceIn(0, witnesses.lastIndex)
        // An empty list has nothing to show, so the page closes.
        if (witnesses.isEmpty()) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    @OptIn(UnstableApi::class)
    @Composable
    override fun ComposableContent() {
        val items = remember {
            mutableStateListOf<WitnessDetailItemUiModel>().apply {
                witnesses.forEach { add(WitnessDetailItemUiModel.from(it)) }
            }
        }
        val pagerState = rememberPagerState(initialPage = startIndex) { items.size }
        val state = remember { WitnessDetailComposeState(items, pagerState) }
        val current = state.currentItem()
        val playerState = rememberVideoPlayerState(
            current?.takeIf { it.videoUrl.isNotBlank() }?.let {
                VideoSource(url = it.videoUrl, coverUrl = it.coverUrl, title = it.title)
            },
            remember { VideoPlayerConfig(autoPlay = true, loop = true, scene = PlaybackScene.WITNESS) },
        )
        DisposableEffect(playerState) {
            bindPlayerController(this@WitnessDetailActivity, playerState.controller)
            onDispose { playerController = null }
        }
        val uiState = playerState.uiState.value
        val density = LocalDensity.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            state.hostLayout.value?.let { layout ->
                VideoSurface(
                    playerState,
                    modifier = Modifier
                        .offset { layout.offset }
                        .size(with(density) { layout.size.width.toDp() }, with(density) { layout.size.height.toDp() }),
                    scale = ContentScale.Fit,
                )
            }
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val item = items[page]
                WitnessDetailPagerItemTemplateComposable(
                    state = state,
                    item = item,
                    index = page,
                    autoPlay = true,
                    currentMediaId = playerState.source.value?.url,
                    playbackState = uiState.playbackState,
                    isPlaybackFullscreen = uiState.isFullScreen,
                    playbackPositionMs = uiState.positionMs,
                    playbackDurationMs = uiState.durationMs,
                    onPlaybackHostLayoutChanged = { layout ->
                        if (page == pagerState.currentPage) state.hostLayout.value = layout
                    },
                    onTogglePlayback = { playerController?.togglePlayPause() },
                    onPlay = { playerController?.play() },
                    onAvatarClick = { witness ->
                        SPIInstance.mediaService.jumpWitnessDetailAllList(witness.userName, false, null, witness.userId)
                    },
                    onLikeClick = { witness -> state.toggleLike(witness) },
                    onCommentClick = {},
                    onShareClick = { witness ->
                        SPIInstance.shareService.share(
                            this@WitnessDetailActivity, witness.shareUrl, witness.title, witness.content, witness.coverUrl
                        )
                    },
                )
            }
            Image(
                painter = painterResource(id = cn.com.elrotor.composebase.R.mipmap.icon_back_white),
                contentDescription = "back_btn",
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = 13.scaledDp, top = 10.scaledDp)
                    .size(23.scaledDp)
                    .clickable { finish() },
                contentScale = ContentScale.Inside,
            )
        }
    }

    override fun onPause() {
        super.onPause()
        playerController?.pause()
    }

    companion object {
        /** The page's controls act on the player of the composition that is shown. */
        @JvmStatic
        fun bindPlayerController(activity: WitnessDetailActivity, controller: VideoPlayerController) {
            activity.playerController = controller
        }
    }
}
