/*
 * Renders a video list item, picking a live layout or a normal one, and drives inline autoplay for
 * normal items through a shared player runtime. NormalListVideoComposable lays out the title,
 * content and bottom bar, then hands its isVideoStart state to VideoAutoController;
 * VideoContentComposable receives the same state. The controller resolves a playback URL and, from
 * the item's visibility, scroll and lifecycle states, decides whether to play or pause. It then
 * asks NewsListInlineSharedPlayerRuntime to activate or release that URL. Autoplay is gated by a
 * global policy, a user setting and whether full-width audio is playing, and leaving visibility
 * always stops playback.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VisibilityComposable
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.theme.LocalIsDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.common.utils.VideoAutoPlayPolicy
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

val TAG = "ListVideoComposable"

@Composable
fun ListVideoComposable(item: VideoViewModel) {
    if (item.isLiveVideo) {
        ListLiveVideoComposable(item)
    } else {
        NormalListVideoComposable(item)
    }
}

@Composable
private fun NormalListVideoComposable(model: VideoViewModel) {
    val colors = LocalXhnSemanticColors.current
    val isDarkTheme = LocalIsDarkTheme.current
    // Remembered per item composition and set by VideoAutoController; true means this item
    // currently holds the inline player.
    val isVideoStart = remember { mutableStateOf(false) }

    Column {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 9.widthDpIntToPx(),
                    start = 13.widthDpIntToPx(),
                    end = 13.widthDpIntToPx()
                )
        ) {
            VideoTitleComposable(this, model)
            VideoContentComposable(isVideoStart, model)
            ListVideoBottomComposable(model)
        }

        Spacer(modifier = Modifier.height(9.widthDpIntToPx()))
        // The divider uses the theme divider color in dark mode and a fixed light gray otherwise.
        if (model.isShowBottomLine)
            Spacer(
                modifier = Modifier
                    .padding(
                        horizontal = 13.widthDpIntToPx()
                    )
                    .fillMaxWidth()
                    .height(0.8.dp)
                    .background(
                        if (isDarkTheme) {
                            colors.divider
                        } else {
                            Color(0xFFEEEEEE)
                        }
                    )
            )
    }
    // Shares isVideoStart with VideoContentComposable, so this controller decides when the content switches
    // to playing.
    VideoAutoController(model, isVideoStart)
}

@Composable
fun VideoAutoController(item: VideoViewModel, isVideoStart: MutableState<Boolean>) {
    val videoId = item.news_id
    val originUrl = item.videoPackage.video.url
    val originLiveUrl = item.livePackage.url
    val originJumpUrl = item.url
    // Keyed on the id and the three source URLs, so the URL is resolved again only when one of
    // them changes and is otherwise kept across recompositions.
    val playbackUrl = remember(
        videoId,
        originUrl,
        originLiveUrl,
        originJumpUrl
    ) {
        item.resolvePlaybackUrl()
    }
    val sharedVideoIdState = NewsListInlineSharedPlayerRuntime.sharedVideoIdState
    val isVideoNoAuto = SPIInstance.videoSettingService.getNoVideoInAppAuto()
    // A mismatch means the shared player is currently bound to some other URL.
    val isSharedVideoMatch = sharedVideoIdState.value == playbackUrl
    // 满足自动播放的状态
    val shouldPlayAll = item.isFirstMaxVisibleItemOfThisType.value
            && item.visibleRatio.value > 0.7f
            && item.isListScrollInProgress.value == ListScrollStatus.STOPPED
            && item.composableStatus.value == ComposableStatus.ON_RESUMED
            && !item.willRemoveAfterRefreshed
    // 需要停止播放的状态
    val shouldPause = !(item.composableStatus.value == ComposableStatus.ON_RESUMED
            && !item.willRemoveAfterRefreshed
            && !(item.visibleRatio.value < 0.35F))

    // Reruns whenever any listed state changes. Playing needs more than 0.7 visible, while pausing
    // needs less than 0.35 visible, a paused lifecycle or pending removal. In between nothing
    // changes: a playing item at 0.5 visible has shouldPlayAll false but shouldPause also false,
    // so it keeps playing.
    LaunchedEffect(
        sharedVideoIdState.value,
        isSharedVideoMatch,
        isVideoNoAuto,
        item.composableStatus.value,
        item.isListScrollInProgress.value,
        item.isFirstMaxVisibleItemOfThisType.value,
        item.visibleRatio.value,
        item.willRemoveAfterRefreshed
    ) {
        // 共享播放器正在播放其他视频
        if (!isSharedVideoMatch && isVideoStart.value) {
            // Only the local flag is reset here; the shared player is left bound to the URL it now
            // matches.
            isVideoStart.value = false
        }
        if (!isVideoAutoPlayAllowed() || isVideoNoAuto) {
            // 未开启自动播放
            isVideoStart.value = false
            // Clearing runs before releasing, the same order stopInlinePlayback uses.
            NewsListInlineSharedPlayerRuntime.clearInlineVideoIfMatches(playbackUrl)
            NewsListInlineSharedPlayerRuntime.releaseSharedVideo(playbackUrl)
        } else {
            //需要播放视频
            val needPlay = shouldPlayAll && !isVideoStart.value
            // 需要停止播放
            val needPause = !shouldPlayAll && isVideoStart.value && shouldPause

            if (needPlay) {
                // The flag takes the runtime's answer, so the autoplay event is tracked only when
                // activation succeeded.
                isVideoStart.value = NewsListInlineSharedPlayerRuntime.activateInlineVideo(playbackUrl)
                if (isVideoStart.value) {
                    trackListVideoAutoPlay(item)
                }
            } else if (needPause) {
                // 停止播放
                stopInlinePlayback(
                    isVideoStart = isVideoStart,
                    playbackUrl = playbackUrl
                )
            }
        }
    }

    // Keyed by news_id, falling back to the title text when the id is null; going off screen stops
    // playback whatever the effect last decided.
    VisibilityComposable(item.news_id ?: item.title.toString(), onOutVisibility = {
        stopInlinePlayback(
            isVideoStart = isVideoStart,
            playbackUrl = playbackUrl
        )
    })
}

/**
 * Resets the local flag first, then clears and releases the shared player for this URL; the
 * effect's pause branch and the off-screen callback both call it.
 */
private fun stopInlinePlayback(
    isVideoStart: MutableState<Boolean>,
    playbackUrl: String
) {
    isVideoStart.value = false
    val runtime = NewsListInlineSharedPlayerRuntime
    runtime.clearInlineVideoIfMatches(playbackUrl)
    runtime.releaseSharedVideo(playbackUrl)
}

/**
 * Returns false when the policy disables autoplay or full-width audio is playing. Otherwise it
 * maps the stored setting to a mode string and returns true for "0", the Wi-Fi state for "1" and
 * false for anything else.
 */
private fun isVideoAutoPlayAllowed(): Boolean {
    if (VideoAutoPlayPolicy.isAutoPlayDisabled()) {
        return false
    }

    // The tree keeps this setting as on/off ("video_auto_play"); on is "0", play all.
    val isIsPlayRecommendNewsVideo = if (SharedPreferencesTools.getVideoAutoPlaySetting()) "0" else ""
    return if (SPIInstance.audioPlayerService!!.getFullQpenVideoStatus().value) { // 通栏音频播放中，因为有搭载视频
        false
    } else {
        if (TextUtils.equals(isIsPlayRecommendNewsVideo, "0")) { //全部都播放
            true
        } else if (TextUtils.equals(isIsPlayRecommendNewsVideo, "1")) { //Wifi下播放推荐视频
            Tools.isWifi(ComposeBaseApplication.context)
        } else { //其他不自动播放
            false
        }
    }
}
