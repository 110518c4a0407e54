/*
 * Builds a bottom-sheet page with three tabs, each showing a news list, switched by a horizontal
 * pager that stays in step with the tab row. The tab row, its indicator, the tab text styles and
 * the pager all read pagerState.currentPage, so a tab tap only has to animate the pager and the
 * rest follows. Three file-level NewsListParams and view models back the pages, and
 * getViewModelOfTab and getParamsOfTab map a page index to them. On entering composition the pager
 * scrolls to the index argument and, after a pause, refreshes that tab's view model. The close
 * icon hides the sheet by posting an RxBus event.
 */
package cn.com.elrotor.splash.mainpage.halfscreen.yaowenyuanchuanglishi

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.ModalBottomSheetLayoutEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.ModalBottomSheetValue
import cn.com.elrotor.composebase.theme.appFontFamily
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.composebase.utils.tablayout.pagerTabIndicatorOffset
import cn.com.elrotor.mobile.common.utils.Tools
import coil.compose.AsyncImage
import com.evnedor.wxhn.activity.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Only this list enables pull-to-refresh; the other two tabs get their content through refresh()
 * calls and their view models.
 */
val pushParams = NewsListParams(
    title = "要闻推送",
    enablePullRefresh = true
)
val originalParams = NewsListParams(
    title = "半屏原创",
    enablePullRefresh = false
)
val readHistoryParams = NewsListParams(
    title = "阅读历史",
    enablePullRefresh = false
)
/**
 * These view models live at file level, outside any composition, so every showing of the sheet
 * reuses the same instances and the lists they hold.
 */
var pushViewModel: BaseNewsListViewModel = YaoWenTuiSongViewModel(pushParams)
var originalViewModel: BaseNewsListViewModel = OriginalNewsListViewModel(originalParams)
var readHistoryViewModel: BaseNewsListViewModel = ReadHistoryViewModel(readHistoryParams)

/*
 * 关闭半屏弹窗
 */
private fun hideModalBottomSheet() {
    // Nothing here hides the sheet directly; it posts a Hidden event, and whichever RxBus
    // subscriber owns the bottom sheet acts on it.
    RxBus.getInstance().post(ModalBottomSheetLayoutEvent(ModalBottomSheetValue.Hidden))
}

/*
 * 要闻推送、原创精选、阅读历史 半屏页面
 */
@Composable
fun YaoWenYuanChuangLiShiComposable(index: Int = 0) {

    // The iteration order of setOf follows insertion order, so the index i given by forEachIndexed
    // matches the page index used by getViewModelOfTab and getParamsOfTab.
    val tabTitles = setOf("要闻推送", "原创精选", "阅读历史")
    val selectedTabIndex = remember { mutableStateOf(0) }
    // pageCount is a lambda that returns the title count, so the pager always has 3 pages.
    val pagerState = rememberPagerState(pageCount = { tabTitles.size })
    val coroutineScope = rememberCoroutineScope()


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // 上面的圆角背景
        Column( // 弹窗部分
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    brush = SolidColor(Color.White),
                    shape = RoundedCornerShape(
                        topStart = scaledDp(10),
                        topEnd = scaledDp(10),
                        bottomEnd = scaledDp(0),
                        bottomStart = scaledDp(0)
                    )
                ),
        ) {

            // The 5dp gap and the 3x28 handle image sit above the tab row inside the white sheet.
            Spacer(modifier = Modifier
                .height(scaledDp(5))
                .fillMaxWidth())
            Row(modifier = Modifier
                .fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                AsyncImage(
                    model = R.mipmap.half_screen_move_up_indicator,
                    contentDescription = "half_screen_move_up_indicator",
                    modifier = Modifier
                        .height(scaledDp(3))
                        .width(scaledDp(28))
                )
            }
            // The 3dp bottom padding separates the tab row from the pager below it.
            Row(modifier = Modifier.padding(scaledDp(0), scaledDp(0), scaledDp(0), scaledDp(3)), verticalAlignment = Alignment.CenterVertically) {
                // The selected tab comes from the pager, not from selectedTabIndex, so swiping the
                // pager also moves the selection. Its fixed width is 240, which holds exactly
                // three tabs of 80 each.
                XhnTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    modifier = Modifier
                        .wrapContentWidth()
                        .width(scaledDp(240))
                        .padding(scaledDp(0)),
                    backgroundColor = Color.Transparent,
                    edgePadding = 0,
                    indicator = { tabPositions ->
                        Box(
                            Modifier.pagerTabIndicatorOffset(
                                pagerState,
                                tabPositions
                            ), contentAlignment = Alignment.BottomCenter,
                        ) {
                            Column(
                                modifier = Modifier,
                            ) {
                                // When the bar is hidden, the 7dp spacer below is still drawn, so
                                // the tab row keeps the same height either way.
                                if (!Tools.shouldHideTabIndicator()) {
                                    val brush = Brush.horizontalGradient(
                                        colors = listOf(
                                            Color(0xFFFF583A),
                                            Color(0xFFFF583A),
                                            Color(0xFFFF3028),
                                        )
                                    )
                                    // The indicator is a 14x2 rounded gradient bar, centred at the
                                    // bottom of the tab slot that pagerTabIndicatorOffset gives
                                    // for the pager position.
                                    Box(
                                        modifier = Modifier
                                            .width(scaledDp(14))
                                            .height(scaledDp(2))
                                            .background(brush, RoundedCornerShape(scaledDp(1)))
                                    )
                                }
                                // Places the bar 7dp above the bottom of the indicator box.
                                Spacer(modifier = Modifier.height(scaledDp(7)))
                            }
                        }
                    },
                    divider = {}) {
                    tabTitles.forEachIndexed { i, title ->
                        val selected = pagerState.currentPage == i
                        // Each tab remembers its own interaction source, so a press on one tab
                        // styles only that tab.
                        val interactionSource = remember { MutableInteractionSource() }
                        val isPressed by interactionSource.collectIsPressedAsState()
                        XhnTab(
                            selected = selected,
                            onClick = {
                                selectedTabIndex.value = i
                                coroutineScope.launch {
                                    // The scroll animation is a suspend call, so it runs in the
                                    // composition's coroutine scope.
                                    pagerState.animateScrollToPage(i)
                                }
                            },
                            modifier = Modifier.width(scaledDp(80)),
                            text = {
                                // 未按下且非当前页时显示普通样式
                                val unselected = !isPressed && pagerState.currentPage != i
                                VocText(
                                    text = title,
                                    color = if (unselected) Color(0xFF505154) else Color(0xFF191F24),
                                    fontSize = scaledSp(14),
                                    fontWeight = if (unselected) FontWeight.Normal else FontWeight.Bold,
                                    fontFamily = appFontFamily
                                )
                            })
                    }
                }

                // The weighted spacer takes up the width the tab row leaves, pushing the close
                // icon to the right end, with a 10dp margin after it.
                Spacer(modifier = Modifier.weight(1f))
                AsyncImage(
                    model = R.mipmap.modal_bottom_sheet_close,
                    contentDescription = "modal_bottom_sheet_close",
                    modifier = Modifier
                        .width(scaledDp(17))
                        .height(scaledDp(17))
                        .clickable(
                            onClick = {
                                hideModalBottomSheet()
                            }
                        )
                )

                Spacer(modifier = Modifier.width(scaledDp(10)))
            }

            // Page 1 maps to originalParams, page 2 to readHistoryParams, and any other value, 0
            // included, falls back to pushParams.
            fun getParamsOfTab(currentPage: Int): NewsListParams {
                return if (currentPage == 1) {
                    originalParams
                } else if (currentPage == 2) {
                    readHistoryParams
                } else {
                    pushParams
                }
            }
            // Follows the same mapping as getParamsOfTab; the two must change together, or a page
            // would pair one tab's view model with another tab's params.
            fun getViewModelOfTab(currentPage: Int): BaseNewsListViewModel {
                return if (currentPage == 1) {
                    originalViewModel
                } else if (currentPage == 2) {
                    readHistoryViewModel
                } else {
                    pushViewModel
                }
            }
            // The pager lambda's currentPage is the index of the page being drawn, which differs
            // from pagerState.currentPage, the settled selected page.
            HorizontalPager(state = pagerState) { currentPage ->
                // 当前页为 ON_RESUMED，其余页为 ON_PAUSED
                val status = derivedStateOf {
                    // With pagerState on page 1, for example, page 1 gets ON_RESUMED while pages 0
                    // and 2 get ON_PAUSED, and the value updates as the selected page changes.
                    if (currentPage == pagerState.currentPage) ComposableStatus.ON_RESUMED else ComposableStatus.ON_PAUSED
                }
                // The trailing lambda just passes the model to the content, adding no wrapper
                // around each item.
                NewsListComposable(
                    0.dp,
                    viewModel = getViewModelOfTab(currentPage),
                    params = getParamsOfTab(currentPage),
                    status,
                ) { model, content -> content(model) }
            }
        }
    }

    // 根据index显示指定的内容
    LaunchedEffect(true) {
        // The coroutine is launched in the composition scope instead of running in the effect
        // body; LaunchedEffect(true) still starts this only once per entry into composition.
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
            // The refresh waits 500 ms after the scroll animation returns, so it happens once the
            // target page is shown.
            delay(500L)
            // 手动触发下列表刷新
            when (index) {
                // Only index values 0, 1 and 2 trigger a refresh; any other index matches no
                // branch, so nothing is refreshed.
                0 -> pushViewModel.refresh()
                1 -> originalViewModel.refresh()
                2 -> readHistoryViewModel.refresh()
            }
        }
    }
}
