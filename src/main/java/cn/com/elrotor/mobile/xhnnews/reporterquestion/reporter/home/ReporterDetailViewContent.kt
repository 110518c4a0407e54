/*
 * Builds the body of a reporter home page as a Compose column: an action bar from the activity, a
 * row of title tabs, a thin separator and a horizontal pager with one list per page. The tabs and
 * the pager share one pager state, so tapping a tab animates the pager and the highlighted tab
 * follows the pager's current page. The isExpanded flag picks between two styles throughout: theme
 * colors when set, and white or transparent backgrounds otherwise. The expandedState value can
 * also change the top edge on recomposition. List scroll states come from the caller, keyed by
 * page index.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSpacer
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterHomeDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Everything the page body needs arrives through the constructor, so one instance always renders
 * with a fixed isExpanded; only expandedState, the pager state and view model values can change
 * what a later recomposition draws.
 */
internal class ReporterDetailViewContent(
    private val isExpanded: Boolean,
    private val expandedState: MutableState<Boolean>,
    private val colors: XhnSemanticColors,
    private val activity: ReporterHomePageActivityCompose,
    private val viewModel: ReporterHomeDetailViewModel,
    private val pagerState: PagerState,
    private val tabs: List<String>,
    private val scope: CoroutineScope,
    private val listStates: HashMap<Int, LazyListState>,
) {
    @Composable
    fun content(columnScope: ColumnScope) {
        // Three shapes result: expanded with expandedState false clips the top corners to a 16
        // radius, expanded with expandedState true adds nothing, and not expanded adds 5 of
        // padding on every side. Because expandedState.value is read here, flipping it recomposes
        // this column with the new edge.
        Column(
            Modifier
                .fillMaxSize()
                .then(
                    if (isExpanded && !expandedState.value) {
                        Modifier.clip(RoundedCornerShape(topStart = 16.widthDpIntToPx, topEnd = 16.widthDpIntToPx))
                    } else {
                        if (isExpanded) Modifier else Modifier.padding(5.widthDpIntToPx)
                    }
                )
                .background(
                    if (isExpanded) colors.surface else Color.Transparent
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // bodyActionBar is handed the same expandedState that picks this column's corner
            // shape.
            activity.bodyActionBar(expandedState, viewModel)
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(
                        if (isExpanded) colors.surface else Color.White
                    )
                    .padding(
                        start = 0.dp,
                        top = if (isExpanded) {
                            8.widthDpIntToPx
                        } else {
                            0.widthDpIntToPx
                        },
                        end = 0.dp,
                        bottom = 5.widthDpIntToPx
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ActionBarSpacer(56, Modifier)
                // The tab row is 40 high when expanded and 26 otherwise; weight 1 lets it take the
                // width left between the leading ActionBarSpacer and the trailing Spacer.
                XhnTabRow(
                    pagerState.currentPage,
                    Modifier
                        .height((if (isExpanded) 40 else 26).widthDpIntToPx)
                        .weight(1f),
                    background = if (isExpanded) colors.surface else Color.White,
                    indicator =  {
                        XhnSimpleTabLayoutIndicator(
                            tabPositions = it,
                            isExpanded = isExpanded,
                            pagerState = pagerState,
                            indicator = {
                                XhnTabLayoutIndicator()
                            }
                        )
                    },
                    divider = {
                    }
                ) {
                    // Each tab is marked current by comparing its index with
                    // pagerState.currentPage. When not expanded, the normal and selected colors
                    // are both colors.surface, so in that style the text color does not change
                    // with selection.
                    tabs.forEachIndexed { index, title ->
                        XhnNewsTab(
                            index = index,
                            isCurrentTab = pagerState.currentPage == index,
                            normalColor = if (isExpanded) colors.textPrimary else colors.surface,
                            selectedColor = if (isExpanded) colors.primary else colors.surface,
                            title = title,
                            jump = {
                                scope.launch {
                                    // animateScrollToPage suspends, so it runs in the supplied
                                    // scope. Programmatic scrolling still works when user swiping
                                    // is disabled below, which makes the tabs the only way to
                                    // change pages in that case.
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            complete = {
                            }
                        )
                    }
                }
                // 补充tab右边为空的区域
                Spacer(
                    modifier = Modifier.width(56.widthDpIntToPx)
                )
            }
            
            // The separator between the tabs and the pager is 4 high in the expanded style and 5
            // otherwise.
            Spacer(
                modifier = Modifier
                    .background(
                        if (isExpanded) colors.surface else Color(0xFFF4F4F4)
                    )
                    .fillMaxWidth()
                    .height(if (isExpanded) 4.widthDpIntToPx else 5.widthDpIntToPx)
            )
            // Swiping is allowed only when viewModel.pageType.value equals "1"; any other value,
            // including null, leaves page changes to the tabs. The page count comes from
            // pagerState, not from tabs, and indexes above 4 fall through the when and show an
            // empty page.
            HorizontalPager(
                pagerState, modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                userScrollEnabled = "1" == viewModel.pageType.value,
            ) { index ->
                when (index) {
                    // Each page takes its LazyListState from listStates by index, so the map must
                    // hold keys 0 to 4 or the !! throws when that page is composed. Because the
                    // states live in the caller's map, a page that leaves and re-enters
                    // composition keeps its scroll position. Pages 0 and 1 share one list
                    // composable and differ only in the "1" or "2" argument.
                    0 -> ReporterHomeAnswerOrRaiseListComposable(
                        isExpanded,
                        colors,
                        viewModel.focusId,
                        "reporter",
                        "1",
                        state = listStates[0]!!,
                        onItemClick = { item, ssid ->
                            activity.bind.vocNav.navigateTo(
                                ReportQuestionDetailFragment.router, bundleOf(
                                    Pair("questId", item.id),
                                    Pair("ssid", ssid)
                                )
                            )
                        }
                    )
                    1 -> ReporterHomeAnswerOrRaiseListComposable(
                        isExpanded,
                        colors,
                        viewModel.focusId,
                        "reporter",
                        "2",
                        state = listStates[1]!!,
                        onItemClick = { item, ssid ->
                            activity.bind.vocNav.navigateTo(
                                ReportQuestionDetailFragment.router, bundleOf(
                                    Pair("questId", item.id),
                                    Pair("ssid", ssid)
                                )
                            )
                        }
                    )
                    // The subscription page gets the activity and view model directly instead of
                    // an item click callback.
                    2 -> ReporterHomeSubscribeListComposable(
                        isExpanded,
                        colors,
                        activity,
                        viewModel,
                        state = listStates[2]!!,
                    )
                    // Comment items open the detail screen with item.questId, while the other list
                    // pages pass item.id as questId.
                    3 -> ReporterHomeCommentListComposable(
                        isExpanded,
                        colors,
                        viewModel.focusId,
                        state = listStates[3]!!,
                        onItemClick = { item, ssid ->
                            activity.bind.vocNav.navigateTo(
                                ReportQuestionDetailFragment.router, bundleOf(
                                    Pair("questId", item.questId),
                                    Pair("ssid", ssid)
                                )
                            )
                        }
                    )
                    4 -> ReporterHomeQuestionListComposable(
                        isExpanded,
                        colors,
                        viewModel.focusId,
                        "reporter",
                        state = listStates[4]!!,
                        onItemClick = { item, ssid ->
                            activity.bind.vocNav.navigateTo(
                                ReportQuestionDetailFragment.router, bundleOf(
                                    Pair("questId", item.id),
                                    Pair("ssid", ssid)
                                )
                            )
                        }
                    )
                }
            }
        }
    }
}
