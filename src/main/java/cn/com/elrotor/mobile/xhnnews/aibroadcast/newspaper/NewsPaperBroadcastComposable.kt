package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.color
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRowDefaults
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.PlayingIndicator
import cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour.updateHot24HourBroadcastComposable
import coil.compose.AsyncImage

/**
 * Top-level state shared by every instance of this screen; any code can set it to true to open the
 * date picker once.
 */
val showDatePicker = mutableStateOf(false)

/**
 * AI 播报报纸页面：报纸列表 + 底部 24 小时播放栏，需要时弹出日期选择器
 */
@Composable
fun NewsPaperBroadcastComposable(title: String) {
    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current
    // The ViewModel is scoped to the context's owner, so every composable that fetches it this way
    // shares one instance. A context that is not a ViewModelStoreOwner throws ClassCastException
    // here.
    val viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner
    val viewModel = ViewModelProvider(viewModelStoreOwner).get(
        NewsPagerBroadcastComposableModel::class.java
    )

    Box(modifier = Modifier.fillMaxSize()) {
        Tips(
            viewStatus = viewModel.viewStatus,
            refresh = { viewModel.refresh() },
            errorMessage = { viewModel.tipsText },
            backgroundColor = if (isDarkTheme) semanticColors.pageBackground else Color.White,
        ) {
            SwipeRefreshLayout(
                isRefreshing = viewModel.isRefreshing(),
                onRefresh = { viewModel.loadByDate("") },
                modifier = Modifier.fillMaxSize(),
                indicator = {},
            ) {
                val listState = rememberLazyListState()
                viewModel.listState = listState
                if (viewModel.dataList.isNotEmpty()) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(9.widthDpIntToPx()),
                    ) {
                        // The key pairs the item's own key with its list position, so two entries
                        // with equal lazyColumnItemsKey values still get distinct keys.
                        items(viewModel.dataList, key = {
                            "${it.lazyColumnItemsKey}::${viewModel.dataList.indexOf(it)}"
                        }) { item ->
                            when (item) {
                                is NewsPaperDateBroadcastItemViewModel -> NewsPaperBroadcastDateItemComposable(item, viewModel)
                                is NewsPaperBroadcastItemViewModel -> NewsPaperBroadcastItemComposable(item, collectAiBroadcastItems(viewModel.dataList))
                            }
                        }
                    }
                    // 刷新时回到列表顶部
                    LaunchedEffect(viewModel.isRefreshing()) {
                        if (viewModel.isRefreshing()) {
                            listState.scrollToItem(0)
                        }
                    }
                }
            }
        }

        // Declared after Tips inside the Box, so the bar is drawn over the bottom of the list. It
        // receives the same flattened queue the items use.
        updateHot24HourBroadcastComposable(modifier = Modifier.align(Alignment.BottomCenter), list = collectAiBroadcastItems(viewModel.dataList), title = title)
    }
    // The picker opens from composition, and the flag is then cleared at once, so the next
    // recomposition does not open a second dialog.
    if (showDatePicker.value) {
        val context = LocalContext.current
        DatePickerUtil.show(context, isDarkTheme) { date ->
            viewModel.loadByDate(date)
        }
        showDatePicker.value = false
    }
}

/**
 * 日期标签，点击弹出日期选择器切换日期
 */
@Composable
fun NewsPaperBroadcastDateItemComposable(data: NewsPaperDateBroadcastItemViewModel, viewModel: NewsPagerBroadcastComposableModel) {
    val context = LocalContext.current
    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current
    VocText(
        text = data.date,
        modifier = Modifier
            .padding(bottom = 7.widthDpIntToPx())
            .vocClickable {
                // Opens the picker directly rather than through showDatePicker; the chosen date
                // reloads the list.
                DatePickerUtil.show(context, isDarkTheme) { date ->
                    viewModel.loadByDate(date)
                }
            },
        color = if (isDarkTheme) semanticColors.textSecondary else "#333333".color(),
        fontSize = 10.scaledSp(),
        textDecoration = TextDecoration.Underline,
    )
}

/**
 * 单期报纸播报条目：标题栏（播放状态 + 展开按钮）+ 展开后的版面音频列表
 */
@Composable
fun NewsPaperBroadcastItemComposable(data: NewsPaperBroadcastItemViewModel, dataList: List<AiBroadcastViewModel>) {
    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current
    Column(modifier = Modifier.padding(bottom = 11.widthDpIntToPx()).fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(27.widthDpIntToPx())
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            if (isDarkTheme) semanticColors.pageBackground else "#E6DDD7".color(),
                            if (isDarkTheme) semanticColors.pageBackground else "#E0D6CD".color(),
                        )
                    )
                )
                .clickable {
                    // Tapping the header plays the first audio, located by its position in
                    // the flattened queue. Issues with no audio ignore the tap.
                    if (data.audioList.isNotEmpty()) {
                        val aiBroadcastViewModel = data.audioList[0]
                        // 点击播放
                        SPIInstance.audioPlayerService?.play(dataList, dataList.indexOf(aiBroadcastViewModel))
                    }
                }
                .padding(horizontal = 9.widthDpIntToPx()),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // True when the item now playing belongs to this issue. With no player service the
            // lookup is null and no indicator is shown.
            val showPlay = data.audioList.contains(SPIInstance.audioPlayerService?.playingState()?.value)
            if (showPlay) {
                PlayingIndicator(Modifier.size(14.widthDpIntToPx()))
            } else {
                AsyncImage(model = R.drawable.ic_ai_broadcast_play, contentDescription = "", modifier = Modifier.size(14.widthDpIntToPx()))
            }
            VocText(
                text = data.title + data.subtitle,
                modifier = Modifier
                    .padding(start = 5.widthDpIntToPx())
                    .weight(1f),
                color = if (isDarkTheme) semanticColors.textPrimary else "#3D3D3D".color(),
                fontSize = 13.scaledSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            VocAsyncImage(
                if (data.expanded.value) R.mipmap.ic_ai_broadcast_arrow_dwon else R.mipmap.ic_ai_broadcast_arrow_up,
                modifier = Modifier
                    .width(17.widthDpIntToPx())
                    .height(14.widthDpIntToPx())
                    .padding(5.widthDpIntToPx())
                    .clickable {
                        data.expanded.value = !data.expanded.value
                    },
                colorFilter = if (isDarkTheme) ColorFilter.tint(colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)) else null
            )
        }
        // Issues without audio get no expandable section at all, so the arrow only toggles state.
        if (data.audioList.isNotEmpty()) {
            AnimatedVisibility(
                visible = data.expanded.value,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(if (isDarkTheme) semanticColors.pageBackground else Color.White)
                        .padding(horizontal = 9.widthDpIntToPx())
                ) {
                    data.audioList.forEachIndexed() { index, autoPlayItemViewModel ->
                        Box(
                            Modifier
                                .height(39.widthDpIntToPx())
                                .fillMaxWidth()
                                .height(21.widthDpIntToPx())
                                .clickable {
                                    // Plays from this entry's position in the flattened queue,
                                    // then logs a click event tagged with the issue title.
                                    SPIInstance.audioPlayerService?.play(dataList, dataList.indexOf(autoPlayItemViewModel))

                                    val monitorParams = MonitorParams.create()
                                    monitorParams.put("type", "湖南日报电子报")
                                    monitorParams.put("title", data.title + data.subtitle)
                                    SPIInstance.monitorService.onEvent("ai_broadcast_item_click", monitorParams)

                                }
                        ) {
                            // With no player service, every entry is drawn as not playing.
                            val playStatus = SPIInstance.audioPlayerService?.isPlaying(autoPlayItemViewModel) ?: false
                            VocText(
                                text = autoPlayItemViewModel.title,
                                modifier = Modifier.align(Alignment.CenterStart),
                                color = if (playStatus) "#E11203".color() else if (isDarkTheme) semanticColors.textPrimary else "#1B1102".color(),
                                fontSize = 14.scaledSp(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // Dividers go only between entries, never after the last one.
                            if (index < data.audioList.lastIndex) {
                                XhnTabRowDefaults.Divider(
                                    Modifier.align(Alignment.BottomCenter),
                                    0.5.dp,
                                    if (isDarkTheme) semanticColors.divider else "#EFEAEA".color()
                                )
                            }
                        }


                    }
                }
            }
        }
    }
}

/**
 * 从列表中提取所有 [AiBroadcastViewModel]（包括所有报纸版面），用于构建播放列表
 */
fun collectAiBroadcastItems(list: List<BaseComposableModel>?): ArrayList<AiBroadcastViewModel> {
    // A null or empty input gives an empty list. Date items are skipped, and order is kept: issues
    // in list order, each issue's audio in its own order.
    val result = ArrayList<AiBroadcastViewModel>()
    list?.forEach { baseItem ->
        if (baseItem is NewsPaperBroadcastItemViewModel) {
            baseItem.audioList.forEach {
                result.add(it)
            }
        }
    }
    return result
}
