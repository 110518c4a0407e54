/*
 * Draws the overlay that sits over a video list item before and between playback: a grey box
 * holding the cover, a centred play button or red spinner, and a duration badge. Three flags are
 * derived from isVideoStart and playbackState, together with a poster-visibility value keyed on
 * the news id, playback URL and cover. A tap on the overlay calls onPlaybackAction unless loading
 * is shown. In unified mode, or when the isBenShiPin resource is true, a full-size tap target is
 * emitted afterwards that routes taps to openVideoDetail.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.customview.NewsType
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberVideoPosterVisible

import coil.compose.AsyncImage

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.jingxuan.VideoTimeComposable
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 封面显示的默认延迟时间（毫秒）
 */
const val defaultDelayMillis = 200L


/**
 * Hides itself completely once playbackState is COMPLETED, whatever isVideoStart says; the tap
 * target for opening the detail page is still emitted.
 */
@Composable
fun ListVideoPrepareComposable(
    viewModel: VideoViewModel,
    isVideoStart: MutableState<Boolean>,
    playbackState: PlaybackState,
    onPlaybackAction: () -> Unit,
    allowExtractPoster: Boolean = false,
    extractReady: Boolean = false,
    delayMillis: Long = defaultDelayMillis,
    ) {
    // The remember keys cover every input that playbackUrl() and the cover may read, so the key is
    // rebuilt whenever any of them changes; for example, news id 12 and cover c.jpg give
    // "12_<playback url>_c.jpg".
    val posterKey = remember(
        viewModel.news_id,
        viewModel.videoPackage.video.url,
        viewModel.livePackage.url,
        viewModel.url,
        viewModel.videoPackage.cover
    ) {
        "${viewModel.news_id}_${viewModel.playbackUrl()}_${viewModel.videoPackage.cover}"
    }
    // Poster tracking is passed as active only when extraction is allowed, playback has started
    // and the state is not COMPLETED; extractReady is passed as autoHide, and the poster starts
    // hidden.
    val posterVisible = rememberVideoPosterVisible(
        key = posterKey,
        active = allowExtractPoster && isVideoStart.value && playbackState != PlaybackState.COMPLETED,
        autoHide = extractReady,
        delayMillis = delayMillis,
        initiallyVisible = false,
    )
    // The spinner needs both a started video and a PREPARING or BUFFERING state, so it can never
    // appear before the first start.
    val showLoading = isVideoStart.value &&
        (playbackState == PlaybackState.PREPARING || playbackState == PlaybackState.BUFFERING)
    // 未开始播放，或处于非播放中的状态时显示播放按钮
    val showPlayButton = !isVideoStart.value ||
        playbackState == PlaybackState.IDLE ||
        playbackState == PlaybackState.PREPARED ||
        playbackState == PlaybackState.PAUSED ||
        playbackState == PlaybackState.ERROR ||
        playbackState == PlaybackState.RELEASED
    // COMPLETED overrides every flag: with isVideoStart false and state COMPLETED, showPlayButton
    // is true but nothing is drawn.
    val shouldShowOverlay = playbackState != PlaybackState.COMPLETED &&
        (showLoading || showPlayButton || posterVisible)

    if (shouldShowOverlay) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFEBEBEB))
                .clickable {
                    // A tap during PREPARING or BUFFERING does nothing; in every other shown state
                    // it calls onPlaybackAction.
                    if (!showLoading) {
                        onPlaybackAction()
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            vocAsyncImage(
                model = viewModel.videoPackage.cover,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
                crossfade = true,
                pictureSize = PICTURE_SIZE.BIG,
            )
            // Play button and spinner never show together: once started, showLoading needs
            // PREPARING or BUFFERING, which the play-button states exclude.
            if (showPlayButton) {
                AsyncImage(
                    model = R.mipmap.ic_video_play_button,
                    contentDescription = null,
                    modifier = Modifier
                        .width(widthDpIntToPx(20))
                        .height(widthDpIntToPx(22))
                        .align(Alignment.Center)
                )
            }
            if (showLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = Color.Red,
                )
            }
            val duration = viewModel.videoPackage.video.duration
            // A duration of zero or below hides the badge.
            if (duration > 0) {
                VideoTimeComposable(
                    modifier = Modifier
                        .padding(widthDpIntToPx(8))
                        .clip(RoundedCornerShape(widthDpIntToPx(1)))
                        .background(Color(0x66000000))
                        .padding(
                            horizontal = widthDpIntToPx(3),
                            vertical = widthDpIntToPx(1)
                        )
                        .align(Alignment.BottomEnd),
                    videoDuration = CommonTools.formatDuration(duration.toLong()),
                )
            }
        }
    }

    // 在最上层覆盖一块可点击区域，点击后打开视频详情
    if (ComposeBaseApplication.unifiedMode ||
        ComposeBaseApplication.appContext!!.resources.getBoolean(R.bool.isBenShiPin)
    ) {
        // With noRippleClickable there is no ripple, and a tap calls openVideoDetail instead of
        // onPlaybackAction.
        Box(modifier = Modifier.fillMaxSize().noRippleClickable {
            openVideoDetail(viewModel)
        })
    }
}

/**
 * Without a router, the item's url is opened through the link service; with one, the router either
 * starts an activity directly or is turned into detail parameters for the video service.
 */
private fun openVideoDetail(model: VideoViewModel) {
    val router = model.router
    if (router != null) {
        // Non-DETAIL_VIDEO routers take the plain activity route, but only when isBenShiPin is
        // false; with isBenShiPin true, every router goes to the video service.
        if (router.newsType != NewsType.DETAIL_VIDEO &&
            !ComposeBaseApplication.appContext!!.resources.getBoolean(R.bool.isBenShiPin)
        ) {
            IntentUtil.startActivity(ComposeBaseApplication.appContext, model.router)
            return
        }
        // Only classId and the router id are copied; the parameters reach the service as a JSON
        // string.
        val jumpParam = BenVideoDetailParams()
        jumpParam.classId = router.classId
        jumpParam.videoId = router.id
        SPIInstance.benVideoService.openVideoDetail(GsonUtils.toJson(jumpParam))
    } else {
        SPIInstance.linkService.openUrl(ComposeBaseApplication.appContext, model.url)
    }
}
