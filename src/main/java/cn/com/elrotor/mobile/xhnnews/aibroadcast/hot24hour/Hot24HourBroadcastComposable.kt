/*
 * Draws the 24-hour hot news broadcast screen: a list whose rows start the shared audio player on
 * the tapped item, and a bottom bar that plays, pauses or resumes the whole list.
 * Hot24HourBroadcastComposable takes its model from the hosting activity, starts the first load,
 * and passes the same filtered list to the bar. The bar also serves a pending
 * IAudioPlayerService.requestedChannel equal to this screen's title, clearing it and playing from
 * the first item once the list is non-empty. Both rows and bar read playing state from
 * SPIInstance.audioPlayerService; when that service is null, nothing plays and nothing is marked.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toComposeColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.IAudioPlayerService
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.PlayLottieComposable
import cn.com.elrotor.mobile.xhnnews.R

/** The broadcast items of a list, in list order, as the player's queue. */
fun List<BaseComposableModel>.toAiBroadcastList(): List<AiBroadcastViewModel> = filterIsInstance<AiBroadcastViewModel>()

/** 正在播放动画 */
@Composable
fun PlayingAnimation(modifier: Modifier) = PlayLottieComposable(modifier)

/** 正在播放标记（报纸条目用） */
@Composable
fun PlayingIndicator(modifier: Modifier) = PlayLottieComposable(modifier)

/**
 * 24h热闻列表
 */
@Composable
fun Hot24HourBroadcastComposable(title: String) {
    val isDarkTheme = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // The context must be an AppCompatActivity or this cast throws; the model is then shared by
    // every caller in the same activity.
    val activity = LocalContext.current as AppCompatActivity
    val model = ViewModelProvider(activity)[Hot24HourBroadcastComposableModel::class.java]
    // Keyed on the model, so the first load runs once when this enters composition, not on each
    // recomposition.
    LaunchedEffect(model) { model.loadInitial() }

    Box(modifier = Modifier.fillMaxSize()) {
        Tips(model.tipsStatus, { model.refresh() }, { model.errorMessage }, backgroundColor = if (isDarkTheme) colors.pageBackground else Color.White) {
            // Only AiBroadcastViewModel items are shown, in model order; the same filtered list is
            // the player's queue, so a row's index in it is its queue position.
            val list = model.items.toAiBroadcastList()
            // The bottom padding leaves room under the last row for the bar drawn over the list's
            // bottom edge.
            LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 60.scaledDp)) {
                items(list) { item ->
                    val playing = SPIInstance.audioPlayerService?.isPlayingModel(item) == true
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .vocClickable { SPIInstance.audioPlayerService?.playList(list, list.indexOf(item)) }
                            .padding(horizontal = 13.scaledDp, vertical = 9.scaledDp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (playing) {
                            PlayingAnimation(Modifier.size(14.scaledDp))
                        } else {
                            VocAsyncImage(resId = R.drawable.ic_ai_broadcast_play, modifier = Modifier.size(14.scaledDp))
                        }
                        Column(modifier = Modifier.padding(start = 6.scaledDp).weight(1f)) {
                            VocText(
                                text = item.title,
                                color = if (playing) "#E72218".toComposeColor() else if (isDarkTheme) colors.textPrimary else "#2E2E2E".toComposeColor(),
                                fontSize = 14.scaledSp,
                                lineHeight = 18.scaledSp,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            VocText(
                                text = DateUtil.getHourAndMin(item.PublishTime),
                                color = if (isDarkTheme) colors.textSecondary else "#8E9094".toComposeColor(),
                                fontSize = 10.scaledSp
                            )
                        }
                    }
                }
            }
        }
        // Drawn last inside the Box, so it sits above the list at the bottom.
        Hot24HourBroadcastComposable2(
            modifier = Modifier.align(Alignment.BottomCenter),
            modelState = model.items.toAiBroadcastList(),
            broadcastTitle = title
        )
    }
}

/**
 * 底部播放栏：播放/暂停整个列表，显示正在播放的条目
 */
@Composable
fun Hot24HourBroadcastComposable2(modifier: Modifier, modelState: List<AiBroadcastViewModel>, broadcastTitle: String) =
    updateHot24HourBroadcastComposable(modifier = modifier, list = modelState, title = broadcastTitle)

@Composable
fun updateHot24HourBroadcastComposable(modifier: Modifier, list: List<AiBroadcastViewModel>, title: String) {
    val isDarkTheme = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    // The service may be null, and every call on it below is then skipped.
    val service = SPIInstance.audioPlayerService
    // A channel asked for by playChannel starts here once its list has arrived.
    val requested = IAudioPlayerService.requestedChannel.value
    // Runs again when the request or the list size changes, so a request made before the list
    // loads fires once items arrive.
    LaunchedEffect(requested, list.size) {
        if (requested == title && list.isNotEmpty()) {
            // The request is cleared before playing, so the next run of this effect doesn't start
            // the list again.
            IAudioPlayerService.requestedChannel.value = null
            service?.setTag(title)
            service?.playList(list, 0)
        }
    }
    // An empty list shows no bar, but the effect above is already registered and still waits for
    // items.
    if (list.isEmpty()) return
    val current = service?.getCurrentModelState()?.value
    // True only when the service's current item belongs to this list and the service is playing.
    val thisListPlaying = current != null && current in list && service?.isPlayingState()?.value == true
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.scaledDp)
            .background(if (isDarkTheme) colors.surface else Color.White)
            .vocClickable {
                // Example: an item of this list is playing, so the tap pauses it; an item of this
                // list is current but paused, so the tap resumes it; anything else, including
                // another list's item, tags this title and starts at item 0.
                if (thisListPlaying) {
                    service?.pause()
                } else if (current != null && current in list) {
                    service?.resume()
                } else {
                    service?.setTag(title)
                    service?.playList(list, 0)
                }
            }
            .padding(horizontal = 13.scaledDp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (thisListPlaying) {
            PlayingAnimation(Modifier.size(17.scaledDp))
        } else {
            VocAsyncImage(resId = R.drawable.ic_ai_broadcast_play, modifier = Modifier.size(17.scaledDp))
        }
        VocText(
            text = if (current != null && current in list) current.title else "$title 播放全部",
            modifier = Modifier.padding(start = 6.scaledDp).weight(1f),
            color = if (isDarkTheme) colors.textPrimary else "#191F24".toComposeColor(),
            fontSize = 13.scaledSp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
