/*
 * Turns the intent's list into UI models, then hands them to a vertical pager through
 * WitnessDetailComposeState. That state also records where the current page's playback host sits,
 * and one shared VideoSurface is positioned over that spot. The player's source follows the
 * current page, and its controller is stored here so that page callbacks and onPause can reach it.
 * Later channel pages are appended to the same snapshot list. Likes and RxBus comment events
 * replace items in that list, which recomposes only the affected pages.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import android.os.Bundle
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
import androidx.compose.runtime.LaunchedEffect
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
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.common.rxbusevent.WitnessAddCommentEvent
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerController
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.VideoSurface
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPlayerState
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.compose.WitnessDetailPagerItemTemplateComposable
import cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog.WitnessCommentListDialog

/**
 * 目击者视频详情：opened by the media service with the list the user tapped in ("videoList"), the
 * tapped position ("index", as text) or id ("witnessId"), and whether it came from a news list.
 * The videos page vertically; the shown one plays in the page's one player, whose surface is laid
 * over the current page's playback host. A like goes to the server; the comment button lists the
 * video's comments. Opened from a witness channel, the pager goes on with the channel's next pages.
 */
class WitnessDetailActivity : BaseComposeActivity() {
    /**
     * witnesses is read only while the intent is parsed. items is what the pager draws, and as a
     * snapshot list it recomposes on appends and on replacements.
     */
    private var witnesses: ArrayList<Witness> = arrayListOf()
    private val items = mutableStateListOf<WitnessDetailItemUiModel>()
    private var startIndex = 0
    private var isFromNewsList = false
    private var playerController: VideoPlayerController? = null
    private val model = WitnessDetailModel()
    private var classId: String? = null
    /**
     * order, page and classId describe the channel being paged. page is the last page already
     * loaded, so the next request asks for page + 1.
     */
    private var order = "0"
    private var page = 1
    /**
     * These two flags keep loadMore to one request at a time and stop it once a short page has
     * arrived.
     */
    private var loadingMore = false
    private var isLastPage = false

    override fun initIntentData() {
        // The safe cast means an extra of another type gives an empty list, which then closes the
        // page below.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        witnesses = (intent.getSerializableExtra("videoList") as? ArrayList<Witness>) ?: arrayListOf()
        isFromNewsList = intent.getBooleanExtra("isFromNewsList", false)
        // A witness channel's list sends its channel, order and the page it has loaded up to.
        classId = intent.getStringExtra("classId")
        order = intent.getStringExtra("order") ?: "0"
        // The page arrives as text. For example "3" gives 3, so the first extra request asks for
        // page 4; a missing or non-numeric value gives 1.
        page = intent.getStringExtra("page")?.toIntOrNull() ?: 1
        val witnessId = intent.getStringExtra("witnessId")
        // A numeric "index" wins over "witnessId". If neither yields a position, indexOfFirst
        // gives -1.
        startIndex = intent.getStringExtra("index")?.toIntOrNull()
            ?: witnesses.indexOfFirst { it.id == witnessId }
        // coerceIn needs a non-empty range, hence the empty check. For example -1 becomes 0, and
        // index 7 in a list of 5 becomes 4.
        startIndex = if (witnesses.isEmpty()) 0 else startIndex.coerceIn(0, witnesses.lastIndex)
        witnesses.forEach { items.add(WitnessDetailItemUiModel.from(it)) }
        // An empty list has nothing to show, so the page closes.
        if (witnesses.isEmpty()) {
            // finish() does not return from this method. It only schedules the activity to close
            // after the toast.
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    @OptIn(UnstableApi::class)
    @Composable
    override fun ComposableContent() {
        // The page count is read from items.size on each call, so videos appended by loadMore
        // extend the pager without recreating its state.
        val pagerState = rememberPagerState(initialPage = startIndex) { items.size }
        // remembered once per composition; it shares the same items list object the activity
        // mutates.
        val state = remember { WitnessDetailComposeState(items, pagerState) }
        // Keyed on page and list size, so the effect reruns on either change. For example, with 10
        // items, reaching page 9 asks for more. Once 10 more arrive the size is 20 and page 9 is
        // no longer last, so nothing repeats.
        LaunchedEffect(pagerState.currentPage, items.size) {
            if (pagerState.currentPage == items.lastIndex) loadMore(items)
        }
        val current = state.currentItem()
        // The source follows the current item. An item with a blank videoUrl gives a null source
        // instead of a VideoSource with an empty URL.
        val playerState = rememberVideoPlayerState(
            current?.takeIf { it.videoUrl.isNotBlank() }?.let {
                VideoSource(url = it.videoUrl, coverUrl = it.coverUrl, title = it.title)
            },
            remember { VideoPlayerConfig(autoPlay = true, loop = true, scene = PlaybackScene.WITNESS) },
        )
        // Keyed on playerState, so a new player state rebinds its controller. onDispose clears it
        // so the callbacks' playerController?. calls do nothing until the next bind.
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
            // The surface appears only after a page has reported its host layout. The layout is in
            // pixels and is converted to dp here. Being drawn before the pager, the surface sits
            // underneath the pages.
            state.hostLayout.value?.let { layout ->
                VideoSurface(
                    playerState,
                    modifier = Modifier
                        .offset { layout.offset }
                        .size(with(density) { layout.size.width.toDp() }, with(density) { layout.size.height.toDp() }),
                    scale = ContentScale.Fit,
                )
            }
            // Inside this lambda, page is the pager index and shadows the activity's page field of
            // loaded channel pages.
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val item = items[page]
                // Only the current page may write hostLayout. A neighbouring page the pager
                // composes ahead of time therefore cannot move the shared surface away from the
                // visible video.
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
                    onLikeClick = { witness -> like(state, witness) },
                    onCommentClick = { witness ->
                        val commentDialog = WitnessCommentListDialog()
                        commentDialog.arguments = Bundle().apply { putString("witnessId", witness.id) }
                        commentDialog.show(supportFragmentManager, "commentDialog")
                    },
                    onShareClick = { witness ->
                        SPIInstance.shareService.share(
                            this@WitnessDetailActivity, witness.shareUrl, witness.title, witness.content, witness.coverUrl
                        )
                    },
                )
            }
            // Declared last in the Box, so the back button is drawn above the pager and the
            // surface.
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

    /** A like goes to the server once; the page counts it when the server has taken it. */
    private fun like(state: WitnessDetailComposeState, witness: WitnessDetailItemUiModel) {
        // An already-liked item returns at once, so through this path toggleLike only ever adds a
        // like.
        if (witness.liked) return
        model.likeWitness(witness.id, object : BaseCallbackInterface<BaseBean> {
            override fun onSuccess(value: BaseBean?) {
                // toggleLike finds the item by id and applies the change to the model captured at
                // tap time.
                state.toggleLike(witness)
            }

            override fun onFailure(value: BaseBean?) {
                // The server's message is shown when present; otherwise the fixed fallback text is
                // shown.
                Toast.makeText(this@WitnessDetailActivity, value?.message ?: "点赞失败", Toast.LENGTH_SHORT).show()
            }

            override fun onFinish() {}
        })
    }

    /**
     * Opened from a witness channel, the last video shown asks for the channel's next page; a
     * page shorter than 10 is the last one, and a failed page is asked for again the next time.
     */
    private fun loadMore(items: MutableList<WitnessDetailItemUiModel>) {
        // Without a classId, which only a channel list sends, the pager never grows.
        val channel = classId ?: return
        if (loadingMore || isLastPage) return
        loadingMore = true
        // The empty rTime matches the first request of a channel list.
        model.loadClassVideoList(channel, order, page + 1, "", object : BaseCallbackInterface<WitnessVideoListBean> {
            override fun onSuccess(value: WitnessVideoListBean) {
                // A missing data or list counts as empty, and an empty page counts as the last
                // one.
                val list = value.data?.list.orEmpty()
                list.forEach { items.add(WitnessDetailItemUiModel.from(it)) }
                // page advances only on success, so a failure asks for the same page again. For
                // example, on page 2, a page of 10 moves to 3 and keeps paging, while a page of 7
                // stops it.
                page++
                isLastPage = list.size < 10
            }

            override fun onFailure(value: WitnessVideoListBean) {}

            // The flag is cleared in onFinish rather than in onSuccess, so a failed request does
            // not block later attempts.
            override fun onFinish() {
                loadingMore = false
            }
        })
    }

    override fun initData() {
        // Registration here is paired with unregister in onDestroy, so comment events reach only a
        // live page.
        RxBus.getDefault().register(this)
    }

    /** A comment posted on one of the videos counts on its page. */
    @Subscribe
    fun onAddCommentEvent(event: WitnessAddCommentEvent) {
        // Every item with the event's id is updated, which covers a video that appears more than
        // once.
        for (i in items.indices) {
            val item = items[i]
            if (item.id == event.id) {
                // The count is kept as text. For example "12" becomes "13", and unparsable text
                // counts as 0 and becomes "1". Replacing the item by a copy makes its page
                // recompose.
                items[i] = item.copy(commentCount = ((item.commentCount.toIntOrNull() ?: 0) + 1).toString())
            }
        }
    }

    override fun onDestroy() {
        // The bus is dropped and the model destroyed before super.onDestroy.
        RxBus.getDefault().unregister(this)
        model.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only a pause is issued here; the controller may be null when no composition is bound.
        playerController?.pause()
    }

    companion object {
        /** The page's controls act on the player of the composition that is shown. */
        @JvmStatic
        fun bindPlayerController(activity: WitnessDetailActivity, controller: VideoPlayerController) {
            // Static only in form: it writes the given activity's private controller field.
            activity.playerController = controller
        }
    }
}
