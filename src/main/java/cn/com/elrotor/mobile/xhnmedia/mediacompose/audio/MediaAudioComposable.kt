/*
 * Builds the audio page in Jetpack Compose. MediaAudioComposable gets a MediaAudioComposeModel
 * from the hosting context's ViewModelStore, reports page start, end and show events to the
 * tracking service, and wraps a LazyColumn in status tips and pull-to-refresh. The LazyColumn
 * holds up to four optional sections: the morning item, the 24h list, the newspaper list and the
 * channel list. Each section reads SPIInstance.audioPlayerService while composing, to choose
 * between the Lottie playing animation and a static play icon. Its click handlers pass lists and
 * indexes back to that service through playSingle, playList, playAt and pause. The "view all" rows
 * and the newspaper date call newsService.jumpToTab, and channel cards start AudioChannelActivity.
 * A floating one-click button appears only when the model has items and the player reports a
 * non-null, non-playing state.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.vdp
import cn.com.elrotor.composebase.dimen.vsp
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshIndicator
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalNightMode
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.Audio24HViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioChannelViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioNewsPaperViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.AudioChannelActivity
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.getHomeTabHeight
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.getSystemBarsPadding
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Page id passed to onPageStart, onPageEnd and onPageShow, and repeated inside the show event's
 * attribute map.
 */
const val pageId = "audio_pg"
/**
 * Sent as both current_page_name and current_channel_name in the page-show attributes.
 */
const val pageName = "音频页"

/**
 * 栏目列表
 */
@Composable
fun AudioChanelComposable(audioChannelList: List<AudioChannelViewModel>) {
    // Draws one card with a header and one fixed-height row per channel, in list order; rows have
    // no keys. The caller only adds this card when the list is non-empty, but an empty list would
    // still draw the header.
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current

    // The first padding comes before the background, so the 13-vdp gap below the card stays
    // unpainted. The last padding comes after it and insets the content inside the painted area.
    Column(
        modifier = Modifier
            .padding(bottom = 13.vdp)
            .fillMaxWidth()
            .background(if (darkTheme) colors.surface else Color.White)
            .clip(RoundedCornerShape(2.vdp))
            .padding(start = 9.vdp, top = 15.vdp, end = 9.vdp, bottom = 9.vdp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.vdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VocAsyncImage(
                R.mipmap.icon_title,
                modifier = Modifier
                    .padding(end = 3.vdp)
                    .size(7.vdp)
            )
            VocText(
                text = "精选栏目",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Bold,
                fontSize = 14.vsp,
                color = if (darkTheme) colors.textPrimary else Color.Black
            )
        }
        // Inside the clickable lambda, `it` is still the channel of this row, so each row opens
        // its own channel.
        audioChannelList.forEach {
            Box(
                modifier = Modifier
                    .padding(vertical = 5.vdp)
                    .fillMaxWidth()
                    .height(79.vdp)
                    .background(
                        if (darkTheme) colors.pageBackground else Color.Transparent,
                        shape = RoundedCornerShape(2.vdp)
                    )
                    .vocClickable {
                        openAudioChannel(it)
                    }
            ) {
                // Light theme puts a cropped decorative image under the row. Dark theme relies on
                // the pageBackground fill set on the Box above instead.
                if (!darkTheme) {
                    VocAsyncImage(
                        R.mipmap.ic_audio_chanel_bg,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                Row(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The lowercase vocAsyncImage loads the remote pictureUrl. A width of 79 vdp
                    // inside a 79-vdp-high row gives a square thumbnail.
                    vocAsyncImage(
                        it.pictureUrl,
                        modifier = Modifier
                            .width(79.vdp)
                            .fillMaxHeight(),
                        contentScale = ContentScale.Crop,
                        crossfade = true
                    )
                    // The texts are placed by top padding inside a Box rather than stacked in a
                    // Column. Name sits at 7, intro at 32 and time at 59 vdp within the 79-vdp
                    // row, and the issue count is pinned to the top-end corner.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    ) {
                        // The fixed 150-vdp width with ellipsis keeps a long name from running
                        // under the top-end issue label.
                        VocText(
                            text = it.name,
                            color = if (darkTheme) colors.textPrimary else Color.Black,
                            maxLines = 1,
                            fontSize = 16.vsp,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier
                                .padding(start = 8.vdp, top = 7.vdp)
                                .width(150.vdp)
                        )
                        VocText(
                            text = it.intro,
                            maxLines = 1,
                            color = if (darkTheme) colors.textSecondary else hexColor("#727272"),
                            fontSize = 13.vsp,
                            lineHeight = 20.vsp,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier
                                .padding(start = 8.vdp, top = 32.vdp, end = 8.vdp)
                        )
                        // The relative time text comes entirely from
                        // DateUtil.getTimeAgoLimit24HoursToAudio applied to lastTime.
                        VocText(
                            text = DateUtil.getTimeAgoLimit24HoursToAudio(it.lastTime),
                            color = if (darkTheme) colors.textSecondary else hexColor("#999999"),
                            fontSize = 11.vsp,
                            lineHeight = 14.vsp,
                            modifier = Modifier
                                .padding(start = 8.vdp, top = 59.vdp)
                        )
                        // total is concatenated as-is between the two characters, so a total of 12
                        // yields "第12期".
                        VocText(
                            text = "第" + it.total + "期",
                            color = if (darkTheme) colors.textSecondary else hexColor("#999999"),
                            fontSize = 9.vsp,
                            lineHeight = 12.vsp,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 4.vdp, end = 7.vdp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Uses the application context instead of the composable's context. Starting an activity from a
 * non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws. When appContext
 * is null the click does nothing.
 */
private fun openAudioChannel(channel: AudioChannelViewModel) {
    // AnkoInternals.createIntent puts each pair as an extra, so the activity receives the channel
    // id under the key "channelId".
    ComposeBaseApplication.appContext?.let { context ->
        val intent = AnkoInternals.createIntent(
            context,
            AudioChannelActivity::class.java,
            arrayOf("channelId" to channel.id)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/**
 * 24H区块
 */
@Composable
fun Hour24Composable(data: Audio24HViewModel) {
    // Draws the 24h card: a title with a broadcast toggle, one row per dataList entry, a divider,
    // and a "view all" row. Rows are built from dataList, while playback always works on data.
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current

    Column(
        modifier = Modifier
            .padding(bottom = 13.vdp)
            .fillMaxWidth()
            .background(if (darkTheme) colors.surface else Color.White)
            .clip(RoundedCornerShape(2.vdp))
            .padding(9.vdp)
    ) {
        // 标题行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 5.vdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VocText(
                modifier = Modifier.weight(1f),
                text = "24h热闻",
                fontWeight = FontWeight.Bold,
                fontSize = 14.vsp,
                color = if (darkTheme) colors.textPrimary else Color.Black
            )
            // True when the item the player currently holds is an element of data.data. The button
            // then shows the pause state even if that item came from another place that shares the
            // same element.
            val isPlaying = SPIInstance.audioPlayerService?.playingItemState()?.value in data.data
            // Toggle: pauses when one of this block's items is current, otherwise plays the whole
            // list from its start.
            AudioBroadcastButton(isPlaying) {
                onHour24Click(data)
            }
        }
        data.dataList.forEach {
            // Tapping a row plays from that item onward within data, not within dataList.
            Row(
                modifier = Modifier
                    .vocClickable { onHour24ItemClick(data, it) }
                    .fillMaxWidth()
                    .padding(vertical = 5.vdp)
            ) {
                Box(modifier = Modifier.padding(top = 3.vdp)) {
                    // isPlaying is asked again for the title color below, so the icon and the
                    // highlight color agree only because both calls run in the same composition.
                    if (SPIInstance.audioPlayerService?.isPlaying(it) == true) {
                        PlayLottieComposable(modifier = Modifier.size(14.vdp))
                    } else {
                        AsyncImage(
                            R.drawable.ic_ai_broadcast_play,
                            contentDescription = "",
                            modifier = Modifier.size(14.vdp)
                        )
                    }
                }
                VocText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.vdp),
                    text = it.title,
                    fontSize = 14.vsp,
                    lineHeight = 18.vsp,
                    color = if (SPIInstance.audioPlayerService?.isPlaying(it) == true) hexColor("#E72218") else if (darkTheme) colors.textPrimary else hexColor("#2E2E2E"),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // Height uses plain dp, so the 1-dp line does not scale with vdp like the rest of the
        // layout.
        Divider(
            modifier = Modifier
                .padding(top = 5.vdp)
                .height(1.dp)
                .fillMaxWidth(),
            color = if (darkTheme) colors.divider else hexColor("#F6F6F6")
        )
        Row(
            modifier = Modifier
                .vocClickable {
                    // "View all" does not expand this list; it switches the news tabs to index 0.
                    requestHour24News()
                }
                .fillMaxWidth()
                .padding(top = 9.vdp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            VocText(
                modifier = Modifier.padding(end = 5.vdp),
                text = "查看全部",
                fontSize = 12.vsp,
                color = if (darkTheme) colors.textSecondary else hexColor("#727272")
            )
            VocAsyncImage(
                R.mipmap.ic_media_audio_arrow,
                modifier = Modifier
                    .width(4.vdp)
                    .height(8.vdp)
            )
        }
    }
}

/**
 * Recomputes membership at click time instead of reusing the value captured during composition.
 * The action therefore follows the player's state at the moment of the tap.
 */
private fun onHour24Click(model: Audio24HViewModel) {
    val isPlaying = SPIInstance.audioPlayerService?.playingItemState()?.value in model.data
    if (isPlaying) {
        SPIInstance.audioPlayerService?.pause()
    } else {
        SPIInstance.audioPlayerService?.playList(model.data)
    }
}

/**
 * The index comes from indexOf, which uses equals and returns the first match. Duplicate items
 * therefore start at their first position, and an item not found in data gives -1.
 */
private fun onHour24ItemClick(model: Audio24HViewModel, it: AiBroadcastViewModel) {
    SPIInstance.audioPlayerService?.playAt(
        model.data,
        model.data.indexOf(it)
    )
}

/**
 * Tab index 0 is passed without reload, unlike the newspaper date link, which reloads.
 */
private fun requestHour24News() {
    SPIInstance.newsService.jumpToTab(0)
}

/**
 * 音频页面
 */
@Composable
fun MediaAudioComposable(active: Boolean) {
    // Hosts the whole page. The active flag drives tracking only; loading and refreshing go
    // through the model.
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current

    // The cast requires the composition's context to be a ViewModelStoreOwner, otherwise it throws
    // ClassCastException. ViewModelProvider returns the same model instance for that owner, so
    // data survives recompositions and tab switches.
    val owner = LocalContext.current as ViewModelStoreOwner
    val model = ViewModelProvider(owner).get(MediaAudioComposeModel::class.java)

    // Keyed on active. When active goes from true to false, the old effect's onDispose still sees
    // true and sends onPageEnd, and the new effect sends nothing. A false→true→false sequence
    // therefore logs exactly one start and one end, and leaving the composition while active also
    // ends the page.
    DisposableEffect(active) {
        if (active) {
            SPIInstance.trackService.onPageStart(pageId)
        }
        onDispose {
            if (active) {
                SPIInstance.trackService.onPageEnd(pageId)
            }
        }
    }
    // Only the content and empty states count as shown, so loading and error screens never trigger
    // onPageShow.
    val contentShown = model.viewStatusState.value == ViewStatus.SHOW_CONTENT || model.viewStatusState.value == ViewStatus.EMPTY
    // Relaunches whenever either key changes. onPageShow is sent each time the pair becomes true
    // together, for example every time the tab is re-activated after content has loaded.
    LaunchedEffect(active, contentShown) {
        if (active && contentShown) {
            SPIInstance.trackService.onPageShow(
                pageId,
                mapOf(
                    "current_page_name" to pageName,
                    "current_page_id" to pageId,
                    "current_channel_name" to pageName,
                )
            )
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (darkTheme) colors.pageBackground else hexColor("#F6F6F6"))
    ) {
        // Light theme lays a full-width header image at the top; the content box is drawn over it.
        if (!darkTheme) {
            VocAsyncImage(
                R.mipmap.ic_media_audio_bg,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
        // The top inset is the home tab height converted with vdp plus the system bar padding, so
        // the content starts below the tabs and the status bar.
        Box(
            modifier = Modifier.padding(top = getHomeTabHeight().vdp + getSystemBarsPadding())
        ) {
            // Tips picks the screen from viewStatusState. The retry button and pull-to-refresh
            // both call model.refresh, and the error text is read lazily through the lambda.
            Tips(
                viewStatus = model.viewStatusState,
                refresh = {
                    model.refresh()
                },
                errorMessage = {
                    model.errorMessage
                },
                backgroundColor = if (darkTheme) colors.surface else Color.White
            ) {
                SwipeRefreshLayout(
                    isRefreshing = model.isRefreshing,
                    onRefresh = {
                        model.refresh()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    indicator = { refreshState ->
                        SwipeRefreshIndicator(
                            refreshState,
                            backgroundColor = if (darkTheme) colors.surface else Color.White
                        )
                    }
                ) {
                    MediaAudioContentComposable(model)
                }
            }
        }
        // collectAllItems runs on every recomposition here and again on click. The floating button
        // is overlaid at the bottom center of the page, above the list.
        if (model.collectAllItems().isNotEmpty()) {
            OneClickBroadcastComposable(Modifier.align(Alignment.BottomCenter), model)
        }
    }
}

/**
 * Lists the sections in a fixed order: morning, 24h, newspaper, channels. Each appears only when
 * its state holds a value, or, for channels, when the list is non-empty.
 */
@Composable
fun MediaAudioContentComposable(viewModel: MediaAudioComposeModel) {
    // rememberLazyListState keeps the scroll position across recompositions. The 9-vdp side
    // padding applies to every section, so the cards do not add their own outer side margins.
    LazyColumn(
        state = rememberLazyListState(),
        contentPadding = PaddingValues(start = 9.vdp, end = 9.vdp, bottom = 13.vdp)
    ) {
        // The value is read once for the check and again with !! inside the item lambda, which
        // runs later during item composition.
        if (viewModel.aiBroadcastState.value != null) {
            item {
                MorningComposable(data = viewModel.aiBroadcastState.value!!)
            }
        }
        if (viewModel.audio24HState.value != null) {
            item {
                Hour24Composable(data = viewModel.audio24HState.value!!)
            }
        }
        if (viewModel.newsPaperState.value != null) {
            item {
                NewsPaperComposable(viewModel.newsPaperState.value!!)
            }
        }
        // Channels is a plain list, so emptiness rather than null decides whether the card
        // appears.
        if (viewModel.channels.isNotEmpty()) {
            item {
                AudioChanelComposable(viewModel.channels)
            }
        }
    }
}

/**
 * 早安区块
 */
@Composable
fun MorningComposable(data: AiBroadcastViewModel) {
    // Draws a single 32-vdp row. Tapping anywhere on it plays this one item by itself.
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current

    Row(
        modifier = Modifier
            .padding(vertical = 13.vdp)
            .fillMaxWidth()
            .height(32.vdp)
            .background(if (darkTheme) colors.surface else Color.White)
            .clip(RoundedCornerShape(2.vdp))
            .padding(horizontal = 9.vdp)
            .vocClickable { onMorningClick(data) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The animation replaces the play icon only while the service reports this exact item as
        // playing. A null service counts as not playing.
        if (SPIInstance.audioPlayerService?.isPlaying(data) == true) {
            PlayLottieComposable(modifier = Modifier.size(17.vdp))
        } else {
            AsyncImage(
                R.drawable.ic_ai_broadcast_play,
                contentDescription = "",
                modifier = Modifier.size(17.vdp)
            )
        }

        VocText(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.vdp),
            text = data.title,
            fontSize = 14.vsp,
            lineHeight = 16.vsp,
            color = if (SPIInstance.audioPlayerService?.isPlaying(data) == true) hexColor("#E72218") else if (darkTheme) colors.textPrimary else hexColor("#2E2E2E"),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        VocText(
            text = "为你推荐",
            fontSize = 9.vsp,
            color = if (darkTheme) colors.textSecondary else hexColor("#8F8F8F")
        )
    }
}

/**
 * There is no pause branch, unlike the list blocks: each tap calls playSingle again with the same
 * item.
 */
private fun onMorningClick(model: AiBroadcastViewModel) {
    SPIInstance.audioPlayerService?.playSingle(model)
}

/**
 * 报纸区块
 */
@Composable
fun NewsPaperComposable(data: AudioNewsPaperViewModel) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val darkTheme = LocalDarkTheme.current

    // The outer column has vertical padding only, and the header row pads only its end. The tag
    // image therefore touches the card's left edge, while the list column below adds its own 9-vdp
    // side padding.
    Column(
        modifier = Modifier
            .padding(bottom = 13.vdp)
            .fillMaxWidth()
            .background(if (darkTheme) colors.surface else Color.White)
            .clip(RoundedCornerShape(2.vdp))
            .padding(vertical = 9.vdp)
    ) {
        Row(
            modifier = Modifier
                .padding(end = 9.vdp, bottom = 5.vdp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VocAsyncImage(
                R.mipmap.ic_media_audio_newspaper_tag,
                modifier = Modifier
                    .padding(end = 9.vdp)
                    .width(66.vdp)
                    .height(23.vdp)
            )
            // The underlined date acts as a link: it reloads the tab at index 3 instead of showing
            // anything here.
            VocText(
                modifier = Modifier
                    .weight(1f)
                    .vocClickable {
                        requestNewsPaperReload()
                    },
                text = data.date,
                fontSize = 9.vsp,
                color = if (darkTheme) colors.textSecondary else hexColor("#8F8F8F"),
                textDecoration = TextDecoration.Underline,
            )
            // Same membership test as the 24h block, applied to the newspaper's data list.
            val isPlaying = SPIInstance.audioPlayerService?.playingItemState()?.value in data.data
            AudioBroadcastButton(isPlaying) {
                onNewsPaperClick(data)
            }
        }

        // 列表
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 9.vdp)
        ) {
            // Rows come from dataList, but taps resolve positions in data, as in the 24h block.
            data.dataList.forEach {
                Row(
                    modifier = Modifier
                        .vocClickable {
                            onNewsPaperItemClick(data, it)
                        }
                        .fillMaxWidth()
                        .padding(vertical = 5.vdp)
                ) {
                    Box(modifier = Modifier.padding(top = 3.vdp)) {
                        // The same per-item isPlaying check drives both the icon here and the
                        // title color below.
                        if (SPIInstance.audioPlayerService?.isPlaying(it) == true) {
                            PlayLottieComposable(modifier = Modifier.size(14.vdp))
                        } else {
                            AsyncImage(
                                R.drawable.ic_ai_broadcast_play,
                                contentDescription = "",
                                modifier = Modifier.size(14.vdp)
                            )
                        }
                    }

                    VocText(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 6.vdp),
                        text = it.title,
                        fontSize = 14.vsp,
                        lineHeight = 18.vsp,
                        color = if (SPIInstance.audioPlayerService?.isPlaying(it) == true) hexColor("#E72218") else if (darkTheme) colors.textPrimary else hexColor("#2E2E2E"),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // A 1-dp line between the list and the "view all" row, colored by theme.
            Divider(
                modifier = Modifier
                    .padding(top = 5.vdp)
                    .height(1.dp)
                    .fillMaxWidth(),
                color = if (darkTheme) colors.divider else hexColor("#F6F6F6")
            )

            Row(
                modifier = Modifier
                    .vocClickable {
                        // Opens tab index 3 without reload; the date link opens the same tab with
                        // reload.
                        requestNewsPaperNews()
                    }
                    .fillMaxWidth()
                    .padding(top = 9.vdp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                VocText(
                    modifier = Modifier.padding(end = 5.vdp),
                    text = "查看全部",
                    fontSize = 12.vsp,
                    color = if (darkTheme) colors.textSecondary else hexColor("#727272")
                )
                VocAsyncImage(
                    R.mipmap.ic_media_audio_arrow,
                    modifier = Modifier
                        .width(4.vdp)
                        .height(8.vdp)
                )
            }
        }
    }
}

/**
 * Same tab index as requestNewsPaperNews, but passes reload = true.
 */
private fun requestNewsPaperReload() {
    SPIInstance.newsService.jumpToTab(3, reload = true)
}

/**
 * Decides at tap time: pause if a newspaper item is current, otherwise queue the whole newspaper
 * list from its start.
 */
private fun onNewsPaperClick(model: AudioNewsPaperViewModel) {
    val isPlaying = SPIInstance.audioPlayerService?.playingItemState()?.value in model.data
    if (isPlaying) {
        SPIInstance.audioPlayerService?.pause()
    } else {
        SPIInstance.audioPlayerService?.playList(model.data)
    }
}

/**
 * Starts the newspaper list at the tapped item's first equal position in data, or -1 when the item
 * is not in data.
 */
private fun onNewsPaperItemClick(model: AudioNewsPaperViewModel, it: AiBroadcastViewModel) {
    SPIInstance.audioPlayerService?.playAt(
        model.data,
        model.data.indexOf(it)
    )
}

private fun requestNewsPaperNews() {
    SPIInstance.newsService.jumpToTab(3)
}

/**
 * 一键播报
 */
@Composable
fun OneClickBroadcastComposable(modifier: Modifier, audioModel: MediaAudioComposeModel) {
    // An early return emits nothing. The button is therefore hidden when there is no player
    // service, when its state is null, or while it is playing, and it appears only when the state
    // is false.
    val isPlaying = SPIInstance.audioPlayerService?.isPlayingState()?.value ?: return
    if (isPlaying) return
    // The caller supplies alignment through the modifier; the button adds a 15-vdp margin and a
    // fixed 94×28 vdp size.
    Box(
        modifier = modifier
            .padding(15.vdp)
            .width(94.vdp)
            .height(28.vdp)
            .clickable {
                onOneClickBroadcastClick(audioModel)
            }
    ) {
        VocAsyncImage(
            R.mipmap.ic_ai_playlist,
            modifier = Modifier.fillMaxSize()
        )
        // The label starts 29 vdp in from the left, leaving that part of the background image
        // uncovered.
        VocText(
            modifier = Modifier
                .padding(start = 29.vdp)
                .align(Alignment.CenterStart),
            text = "一键播报",
            color = Color.White,
            fontSize = 13.vsp
        )
    }
}

/**
 * Rechecks emptiness at tap time. The toast covers the case where the items went empty between
 * composition and the tap; otherwise every collected item is played as one list.
 */
private fun onOneClickBroadcastClick(model: MediaAudioComposeModel) {
    if (model.collectAllItems().isNotEmpty()) {
        SPIInstance.audioPlayerService?.playList(model.collectAllItems())
    } else {
        MyToast.show("当前无可播报内容,请刷新列表后重试")
    }
}

/**
 * 一键播报 / 暂停按钮
 */
@Composable
private fun AudioBroadcastButton(isPlaying: Boolean, onClick: () -> Unit) {
    // Reads LocalNightMode, unlike the sections, which read LocalDarkTheme. In night mode it draws
    // a vector icon and text on a rounded filled background; otherwise it shows one of two images
    // chosen by isPlaying.
    val nightMode = LocalNightMode.current

    // The minimum 67×18 vdp size matches the image used in day mode, so both modes reserve the
    // same space.
    Box(
        modifier = Modifier
            .widthIn(min = 67.vdp)
            .heightIn(min = 18.vdp)
            .background(
                if (nightMode) colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider) else Color.Transparent,
                RoundedCornerShape(9.vdp)
            )
            .vocClickable(onClick),
        contentAlignment = Alignment.Center
    ) {
        // In night mode only the icon and its accessibility text change with isPlaying; the
        // visible label stays the same.
        if (nightMode) {
            Row(
                modifier = Modifier.padding(horizontal = 4.vdp, vertical = 2.vdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    contentDescription = if (isPlaying) "暂停播报" else "开始播报",
                    modifier = Modifier.size(12.vdp),
                    tint = Color(0xFFFF382C)
                )
                VocText(
                    text = "一键播报",
                    color = Color(0xFFFF382C),
                    fontSize = 10.vsp,
                    maxLines = 1
                )
            }
        } else {
            // In day mode the whole button is a single image, switched between two drawables by
            // isPlaying.
            VocAsyncImage(
                if (isPlaying) R.mipmap.ic_media_audio_one_click_off else R.mipmap.ic_media_audio_one_click,
                contentDescription = if (isPlaying) "暂停播报" else "一键播报",
                modifier = Modifier
                    .width(67.vdp)
                    .height(18.vdp)
            )
        }
    }
}

/**
 * 播放中动画
 */
@Composable
fun PlayLottieComposable(modifier: Modifier) {
    // The composition is loaded from the app assets and is null until loading finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("audio_playing.json")
    )
    // With iterations = Int.MAX_VALUE and isPlaying fixed to true, the animation loops for as long
    // as it stays in composition.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        restartOnPlay = true,
        iterations = Int.MAX_VALUE,
    )
    // Progress is passed as a lambda, so the current frame value is read when Lottie draws rather
    // than during composition.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
}
