/*
 * Builds the follow page from XinHuNanHaoFocusHomeViewModel. The view model's state, its refresh
 * as the retry, and its error message go to Tips. Its group list drives both a scrollable tab row
 * and a horizontal pager. The pager state alone holds the selection: the tab highlight reads its
 * current page, and a tab tap animates the pager to that index. Each page is drawn by one
 * XinHuNanHaoFocusGroupPage, built once per view model.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.list.XinHuNanHaoFocusListComposable
import kotlinx.coroutines.launch

/**
 * The follow page of the self-media home: a tab per account group (media/groups) over a pager
 * whose pages list the accounts of that group.
 */
@Composable
fun XinHuNanHaoFocusHomeComposable() {
    val viewModel: XinHuNanHaoFocusHomeViewModel = viewModel()
    Tips(viewModel.focusState, { viewModel.refresh() }, { viewModel.errorMessage }) {
        val groups = viewModel.groupViewModels
        // The page count is a lambda read on demand, so the pager follows the group list as it
        // changes.
        val pagerState = rememberPagerState(pageCount = { groups.size })
        val scope = rememberCoroutineScope()
        // Remembered per view model, so the page renderer is not rebuilt on each recomposition.
        val groupPage = remember(viewModel) { XinHuNanHaoFocusGroupPage(viewModel) }
        Column(Modifier.fillMaxSize()) {
            XhnTabRow(selectedTabIndex = pagerState.currentPage, modifier = Modifier.fillMaxWidth(), edgePadding = 9) {
                groups.forEachIndexed { index, group ->
                    val selected = index == pagerState.currentPage
                    XhnTab(selected = selected, onClick = { scope.launch { pagerState.animateScrollToPage(index) } }) {
                        // The cast requires every group entry to be a
                        // XinHuNanHaoFocusGroupViewModel. Any other type throws
                        // ClassCastException.
                        VocText(
                            text = (group as XinHuNanHaoFocusGroupViewModel).channelName,
                            color = if (selected) "#E32415".toColor() else "#666666".toColor(),
                            fontSize = 14.textSizeSp()
                        )
                    }
                }
            }
            // weight(1f) gives the pager all the height left below the tabs.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
                groupPage.renderGroupPage(this, page)
            }
        }
    }
}

/** The accounts that joined (the 入驻成员 page): every account, without a group. */
@Composable
fun JoinMemberComposable() {
    XinHuNanHaoFocusListComposable()
}
