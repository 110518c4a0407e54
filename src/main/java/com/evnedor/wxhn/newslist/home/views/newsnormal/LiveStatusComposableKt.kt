/*
 * Draws a small live-broadcast tag: a coloured icon cell, then a white label, on a translucent
 * dark strip. LiveStatusComposable turns the raw state string into a LiveStatusType. From that
 * type it picks the label text, the icon cell colour and the icon, with one when for each choice.
 * The living and slow states share LiveSignalIcon, a looping Lottie animation loaded from an
 * asset. The notice and review states use the same static play image with different padding. All
 * sizes go through widthDpIntToPx and intToSp instead of raw dp or sp values.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.intToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.common.views.livestateview.LiveStatusType
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.evnedor.wxhn.newslist.R

/**
 * > 直播状态，标签样式
 * > 预告：蓝色， 播放图标， 直播预告
 * > 进行中： 红色， 信号图标， 直播中
 * > 回顾： 透明， 播放图标，直播回顾
 * > 慢直播： 橙色， 信号图标，慢直播
 */
@Composable
fun LiveStatusComposable(liveState: String?, modifier: Modifier = Modifier) {
    // A null or empty state returns before anything is drawn, so no empty tag appears.
    if (liveState.isNullOrEmpty()) {
        return
    }
    val liveStateType = LiveStatusType.fromValue(liveState)
    // These when blocks list the four states with no else branch, so a new LiveStatusType value
    // has to be handled in each of them.
    val liveStateText = when (liveStateType) {
        LiveStatusType.LiveSateNotice -> "直播预告"
        LiveStatusType.LiveSateLiving -> "直播中"
        LiveStatusType.LiveSateReview -> "直播回顾"
        LiveStatusType.LiveSateSlow -> "慢直播"
    }
    val liveStateBgColor = when (liveStateType) {
        LiveStatusType.LiveSateNotice -> Color(0xFF5898E6)
        LiveStatusType.LiveSateLiving -> Color(0xFFFF3028)
        // Color(0) is ARGB zero, which is fully transparent, so the review icon sits directly on
        // the strip's dark background.
        LiveStatusType.LiveSateReview -> Color(0)
        LiveStatusType.LiveSateSlow -> Color(0xFFFF8247)
    }

    // The strip is 17 scaled units tall. Its background is black at alpha 0x4d, about 30 percent,
    // and it shows behind the label and behind the transparent review cell.
    Row(
        modifier = ModifierWrapper.wrap(2, modifier.height(17.widthDpIntToPx()))
            .background(
                color = Color(0x4d000000)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight makes the coloured cell span the whole strip height, so its colour forms a
        // solid block to the left of the text.
        Box(
            modifier = Modifier.fillMaxHeight().background(liveStateBgColor),
            contentAlignment = Alignment.Center
        ) {
            when (liveStateType) {
                // Notice pads 5 on both sides of the 7 by 8 play image, giving a coloured block 17
                // wide.
                LiveStatusType.LiveSateNotice -> {
                    // 播放图标
                    Image(
                        modifier = Modifier
                            .padding(
                                start = 5.widthDpIntToPx(),
                                end = 5.widthDpIntToPx(),
                            )
                            .size(7.widthDpIntToPx(), 8.widthDpIntToPx()),
                        painter = painterResource(R.mipmap.ic_live_tag_play),
                        contentDescription = null
                    )
                }

                LiveStatusType.LiveSateLiving, LiveStatusType.LiveSateSlow -> {
                    // 信号图标
                    LiveSignalIcon()
                }

                // Review pads only the start, by 3. The label's own horizontal padding of 3
                // supplies the gap on the right.
                LiveStatusType.LiveSateReview -> {
                    // 播放图标
                    Image(
                        modifier = Modifier
                            .padding(
                                start = 3.widthDpIntToPx(),
                            )
                            .size(7.widthDpIntToPx(), 8.widthDpIntToPx()),
                        painter = painterResource(R.mipmap.ic_live_tag_play),
                        contentDescription = null
                    )
                }
            }
        }
        // The label follows the icon cell. It uses 9 sp text in a 13 sp line height, and the Row
        // centres it vertically.
        VocText(
            modifier = Modifier
                .padding(
                    horizontal = 3.widthDpIntToPx()
                ),
            text = liveStateText,
            color = Color.White,
            fontSize = 9.intToSp(),
            lineHeight = 13.intToSp()
        )
    }


}

/**
 * 循环播放的直播信号动画
 */
@Composable
fun LiveSignalIcon() {
    // The composition stays null while the asset loads, so the animation can appear a moment after
    // the tag itself.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("living.json"))
    // With iterations at Int.MAX_VALUE the signal keeps looping while it is shown, and
    // restartOnPlay starts it again from the beginning when playing resumes.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        restartOnPlay = true,
        iterations = Int.MAX_VALUE
    )
    // Passing progress as a lambda lets LottieAnimation read the animated value while drawing,
    // instead of this function reading it on every frame.
    LottieAnimation(
        composition,
        { progress },
        modifier = Modifier
            .padding(horizontal = 3.widthDpIntToPx())
            .size(11.widthDpIntToPx())
    )
}

/**
 * Lower-case alias that forwards both arguments unchanged to LiveStatusComposable.
 */
@Composable
fun liveStatusComposable(status: String?, modifier: Modifier = Modifier) = LiveStatusComposable(status, modifier)
