/*
 * Draws two overlays for a video card: a mute toggle pinned to the top-right of the caller's Box,
 * and a live-stream entrance strip that opens the live URL when tapped. Neither composable holds
 * state of its own. The mute icon draws from the isMuteForMine flag passed in and reports taps
 * through onToggleMute. The entrance strip depends only on the view model's live check and its
 * video package URL, and it loops a Lottie asset beside a fixed label.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

@Composable
fun VideoMuteButtonComposable(
    boxScope: BoxScope,
    isVideoStart: MutableState<Boolean>,
    playbackState: PlaybackState,
    isMuteForMine: Boolean,
    onToggleMute: () -> Unit
) {
    // The icon is hidden until isVideoStart becomes true and hidden again once playback reaches
    // COMPLETED. Any other playback state shows it. Reading .value makes this composable recompose
    // when the flag changes.
    if (isVideoStart.value && playbackState != PlaybackState.COMPLETED) {
        Box(
            modifier = with(boxScope) {
                Modifier
                    .height(dimenDp(30))
                    .padding(horizontal = dimenDp(4))
                    .align(Alignment.TopEnd)
            }
        ) {
            // The icon only mirrors the flag passed in. A tap calls onToggleMute, and the icon
            // changes only after the caller passes a new isMuteForMine. A null indication removes
            // the ripple.
            vocAsyncImage(
                model = if (isMuteForMine) R.mipmap.ic_xs_mute else R.mipmap.ic_xs_mute_off,
                null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .size(dimenDp(18))
                    .align(Alignment.Center)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onToggleMute() },
            )
        }
    }
}


@Composable
fun LiveVideoEntranceComposable(
    viewModel: VideoViewModel,
    modifier: Modifier
) {
    // For non-live videos nothing is emitted at all, so the strip takes no space.
    if (viewModel.isLiveVideo()) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(dimenDp(34))
                .background(
                    brush = Brush.verticalGradient(
                        arrayListOf(
                            Color.Transparent,
                            Color(0xCC000000),
                        )
                    )
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (!TextUtils.isEmpty(viewModel.videoPackage.liveUrl))
                            SPIInstance.navigator.openUrl(
                                ComposeBaseApplication.appContext,
                                viewModel.videoPackage.liveUrl
                            )
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The asset loads asynchronously, and composition.value stays null until it is ready,
            // so nothing is drawn at first.
            val composition = rememberLottieComposition(
                spec = LottieCompositionSpec.Asset("living.json")
            )

            // With isPlaying true and IterateForever, the animation loops for as long as the strip
            // stays composed.
            val progress = animateLottieCompositionAsState(
                composition = composition.value,
                isPlaying = true,
                restartOnPlay = true,
                iterations = LottieConstants.IterateForever
            )
            // Progress is passed as a lambda, so per-frame updates are read inside LottieAnimation
            // instead of recomposing the whole Row.
            LottieAnimation(
                composition = composition.value,
                progress = progress::value,
                modifier = Modifier.size(dimenDp(12))
            )
            // The label text is hard-coded, not taken from resources.
            vocText(
                "点击进入直播间",
                Modifier.padding(start = dimenDp(4)),
                fontSize = dimenSp(10),
                color = Color.White,
                lineHeight = dimenSp(14)
            )
        }
    }
}
