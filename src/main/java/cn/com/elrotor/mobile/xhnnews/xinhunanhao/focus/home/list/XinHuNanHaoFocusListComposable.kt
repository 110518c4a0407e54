/*
 * Shows a two-pane screen: an optional left column of channel tabs from the group view model, and
 * a right pane that lists items from a list view model with pull-to-refresh, status tips and
 * paging. The list view model is fetched from the activity's view-model store under a key built
 * from the group model's channel id, selected channel and channel name. Tapping a tab writes the
 * group model's selectedChannel, so the next recomposition builds a new key and gets a separate
 * list model. The parent asks for a refresh through shouldRefresh and is told it was handled
 * through onRefreshDone.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.list

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableItem
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.XinHuNanHaoFocusGroupViewModel
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list.FocusItemComposable
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel

@Composable
fun XinHuNanHaoFocusListComposable(
    model: XinHuNanHaoFocusGroupViewModel? = null,
    shouldRefresh: Boolean = false,
    selectedChannel: MutableState<String>? = null,
    onRefreshDone: () -> Unit = {}
) {
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val selectedChannelId = model?.selectedChannel?.value.orEmpty()
    // For example, channelId "a", selected "b" and name "c" give
    // "XinHuNanHaoFocusListViewModel_a_b_c". With a null model the selected part is empty, because
    // orEmpty turns null into "".
    val channelScopedKey = "XinHuNanHaoFocusListViewModel_${model?.channelId}_${selectedChannelId}_${model?.channelName}"
    // When the key changes, the state remembered inside is dropped, including listState, so a new
    // channel starts with its own scroll position.
    key(channelScopedKey) {
        // The composition's context must be an AppCompatActivity, or this cast throws.
        val owner = (LocalContext.current as AppCompatActivity)

        // The activity's store keeps one list view model per key. Going back to an earlier channel
        // reuses its model, and the factory runs only when no model is stored for that key yet.
        val viewModel: XinHuNanHaoFocusListViewModel = ViewModelProvider(
            owner,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Without a group model, the no-argument constructor is used; otherwise the
                    // list model is built with the selected channel id.
                    return if (model == null) {
                        XinHuNanHaoFocusListViewModel()
                    } else {
                        XinHuNanHaoFocusListViewModel(selectedChannelId)
                    } as T
                }
            }
        )[channelScopedKey, XinHuNanHaoFocusListViewModel::class.java]
        val listState = rememberLazyListState()

        // This effect restarts each time shouldRefresh changes and does work only when it is true.
        // onRefreshDone runs even when selectedChannel is null, so the parent can still clear its
        // flag.
        LaunchedEffect(shouldRefresh) {
            if (shouldRefresh) {
                selectedChannel?.let {
                    viewModel.refreshWithChannel(it.value)
                }
                onRefreshDone()
            }
        }

        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.pageBackground),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The tab column appears only when there is a group model with at least one channel;
            // otherwise the list pane fills the whole row.
            if (model != null && model.channels.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxHeight()
                        .background(if (isDark) colors.surface else "#F6F6F6".toColor())
                ) {
                    buildFocusList(model, colors, isDark)
                }
            }
            // weight(1f) gives the list pane all the width the tab column leaves.
            Box(modifier = Modifier.fillMaxHeight().weight(1f)) {
                // Tips picks what to show from viewModel.status. Its retry action calls the same
                // refresh as pull-to-refresh.
                Tips(
                    viewStatus = viewModel.status,
                    errorMessage = { viewModel.tipsText },
                    refresh = { viewModel.refresh() },
                    backgroundColor = colors.pageBackground
                ) {
                    SwipeRefreshLayout(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        isRefreshing = viewModel.isRefreshing,
                        onRefresh = { viewModel.refresh() }
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState
                        ) {
                            // The cast expects every element of viewModel.list to be a
                            // XinHuNanHaoRecommendItemViewModel.
                            items(viewModel.list) {
                                FocusItemComposable(item = it as XinHuNanHaoRecommendItemViewModel, "0")
                            }
                            // While the next page loads, a centred footer row is added after the
                            // items.
                            if (viewModel.isLoadingMore) {
                                item {
                                    Box(
                                        modifier = Modifier.fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        VocText(
                                            text = "加载中，请稍候...",
                                            modifier = Modifier.padding(13.widthDpIntToPx()),
                                            color = if (isDark) colors.textSecondary else Color.Unspecified,
                                            fontSize = 14.textSizeSp()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // 分页加载监听器
                key(channelScopedKey, viewModel.list.size) {
                    // The surrounding key includes the list size, so the handler is rebuilt each
                    // time a page is added. That lets it fire again for the following page instead
                    // of staying bound to the old length.
                    listState.LoadMoreListHandler {
                        viewModel.loadNextPage()
                    }
                }
            }
        }
    }

}

/**
 * Adds one fixed-size tab per channel. Each tab shows the channel name and changes its background,
 * text colour and side marker when it is the selected one.
 */
private fun LazyListScope.buildFocusList(
    model: XinHuNanHaoFocusGroupViewModel,
    colors: XhnSemanticColors,
    isDark: Boolean,
) {
    items(model.channels) {
        // A tab counts as selected when its channelId equals the group model's current
        // selectedChannel value.
        val isSelected = it.channelId == model.selectedChannel.value
        Box(
            modifier = Modifier
                .width(78.widthDpIntToPx())
                .height(40.widthDpIntToPx())
                .background(
                    when {
                        // The selected tab uses the page background, the same colour as the list
                        // pane beside it.
                        isSelected -> colors.pageBackground
                        isDark -> colors.surface
                        else -> "#F6F6F6".toColor()
                    }
                )
                .clickableItem {
                    // Writing the selected channel here changes channelScopedKey in the caller,
                    // which swaps the list view model shown in the right pane.
                    model.selectedChannel.value = it.channelId
                }
        ) {
            VocText(
                text = it.channelName,
                modifier = Modifier
                    .align(Alignment.Center),
                color = when {
                    isSelected -> "#E32415".toColor()
                    isDark -> colors.textSecondary
                    else -> "#666666".toColor()
                },
                fontSize = 12.textSizeSp(),
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A thin line at the bottom of each tab separates it from the next one.
            Divider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                color = if (isDark) colors.divider else "#EAEAEA".toColor(),
                thickness = 0.5.dp
            )
            // The selected tab also gets a vertical bar, 3 units wide, at the Box's default
            // top-start position. It uses the same colour as the selected text.
            if (isSelected) {
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(3.widthDpIntToPx()),
                    color = "#E32415".toColor()
                )
            }
        }
    }
}
