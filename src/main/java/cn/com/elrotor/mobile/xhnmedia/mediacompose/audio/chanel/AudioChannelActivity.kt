/*
 * Shows one audio channel: a header with a back action and the channel name, then a refreshable,
 * paged list of the channel's episodes that AudioChannelComposeModelV2 fills. initIntentData
 * copies the channel id into the model, and every load sends it. The activity reads the model's
 * Compose state and forwards user actions. Pull-to-refresh and the status page's retry call
 * refresh, and reaching the end of the list calls loadNextPage. Tapping an episode hands the
 * current episode list to the audio player service together with that episode's position.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.vdp
import cn.com.elrotor.composebase.dimen.vsp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.model.AudioChannelComposeModelV2

/**
 * 音频栏目页：栏目名称、简介与各期音频；点一期从该期起播放栏目列表。
 * Opened from the audio page's 精选栏目 with the extra "channelId".
 */
class AudioChannelActivity : BaseComposeActivity() {
    /**
     * Obtained through viewModels, so the model and the items it has loaded outlive a
     * configuration change of the activity.
     */
    private val model: AudioChannelComposeModelV2 by viewModels()

    override fun initIntentData() {
        // A missing extra becomes an empty id, and that empty id is sent as is with each request.
        model.channelId = intent.getStringExtra("channelId") ?: ""
    }

    override fun initData() {
        // Loads only when nothing is held yet. An activity recreated around a retained model
        // therefore keeps its list instead of fetching page one again.
        if (model.items.isEmpty()) model.refresh()
    }

    @Composable
    override fun ComposableContent() {
        val colors = LocalSemanticColors.current
        val darkTheme = LocalDarkTheme.current
        Column(
            Modifier
                .fillMaxSize()
                .background(if (darkTheme) colors.pageBackground else Color.White)
                .statusBarsPadding()
        ) {
            // Header row: the back text closes the activity, and the title takes the remaining
            // width, cut to one line with an ellipsis.
            Row(Modifier.fillMaxWidth().padding(13.vdp), verticalAlignment = Alignment.CenterVertically) {
                VocText(
                    text = "返回",
                    modifier = Modifier.vocClickable { finish() }.padding(end = 13.vdp),
                    fontSize = 14.vsp,
                    color = if (darkTheme) colors.textSecondary else hexColor("#727272")
                )
                VocText(
                    text = model.title.value,
                    modifier = Modifier.weight(1f),
                    fontSize = 17.vsp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = if (darkTheme) colors.textPrimary else Color.Black
                )
            }
            // Tips chooses what to draw from viewStatus. errorMessage is passed as a lambda, so
            // the error view reads the message current at the time it draws.
            Tips(
                viewStatus = model.viewStatus,
                refresh = { model.refresh() },
                errorMessage = { model.errorMessage },
            ) {
                SwipeRefreshLayout(
                    isRefreshing = model.isRefreshing,
                    onRefresh = { model.refresh() },
                    modifier = Modifier.fillMaxSize()
                ) {
                    val listState = rememberLazyListState()
                    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                        // The intro row is added only when the channel sent one. It does not shift
                        // the index given to the episode rows, because itemsIndexed counts within
                        // model.items alone.
                        if (model.intro.value.isNotEmpty()) {
                            item {
                                VocText(
                                    text = model.intro.value,
                                    modifier = Modifier.padding(horizontal = 13.vdp, vertical = 5.vdp),
                                    fontSize = 13.vsp,
                                    color = if (darkTheme) colors.textSecondary else hexColor("#727272")
                                )
                            }
                        }
                        itemsIndexed(model.items) { index, audio ->
                            val playing = SPIInstance.audioPlayerService?.isPlayingModel(audio) == true
                            // The whole row is the tap target. toList gives the player a copy of
                            // the current items, so later page loads do not change the queue it
                            // received. index points into that copy; tapping the third episode,
                            // for example, starts playback at 2.
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .vocClickable { SPIInstance.audioPlayerService?.playList(model.items.toList(), index) }
                                    .padding(horizontal = 13.vdp, vertical = 9.vdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(Modifier.weight(1f)) {
                                    // The title turns red while the player service reports this
                                    // item as the one playing; otherwise its colour follows the
                                    // theme.
                                    VocText(
                                        text = audio.title,
                                        fontSize = 15.vsp,
                                        maxLines = 2,
                                        overflow = TextOverflow.Ellipsis,
                                        color = if (playing) hexColor("#E72218") else if (darkTheme) colors.textPrimary else hexColor("#2E2E2E")
                                    )
                                    VocText(
                                        text = DateUtil.getTimeAgoLimit24HoursToAudio(audio.PublishTime),
                                        fontSize = 11.vsp,
                                        color = if (darkTheme) colors.textSecondary else hexColor("#999999")
                                    )
                                }
                            }
                        }
                    }
                    // Given the list's state, this handler triggers loadNextPage. The model itself
                    // ignores that call while a load is running or when the status is anything but
                    // SHOW_CONTENT.
                    LoadMoreListHandler(listState) { model.loadNextPage() }
                }
            }
        }
    }
}
