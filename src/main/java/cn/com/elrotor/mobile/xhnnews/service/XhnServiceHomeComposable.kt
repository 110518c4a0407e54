/*
 * Builds a two-tab service home screen: a header with a background image, an action bar and a
 * custom tab row sits above a horizontal pager. Page 0 of the pager is a web view and page 1 is
 * XinHuNanHaoHomeComposable. One PagerState, created in XhnServiceHomeComposable, is shared by the
 * tab row, its indicator, the pager and the web view. Because of that, a tab tap, a swipe or a
 * JumpToNavigationItemPageIndexEvent all move the same state. The web view address is picked once,
 * from the production-environment check.
 */
package cn.com.elrotor.mobile.xhnnews.service

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.Lifecycle

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.hexToColor
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.JumpToNavigationItemPageIndexEvent
import cn.com.elrotor.composebase.utils.tablayout.TabPosition
import cn.com.elrotor.composebase.utils.tablayout.XhnPagerTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.mobile.common.actionbar.ActionBarComposable
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.getHomeTabHeight
import cn.com.elrotor.mobile.xhnmedia.mediacompose.home.getSystemBarsPadding
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.home.XinHuNanHaoHomeComposable

import coil.compose.AsyncImage

import kotlinx.coroutines.launch

/**
 * Label of pager page 0; the order of titles in tabTitleList decides which page each title labels.
 */
const val firstTabTitle = "服务"

const val secondTabTitle = "辣友圈"

const val tabTypeCode = "5"

/**
 * Only one of these two addresses is loaded, chosen by the environment check in
 * XhnServiceHomeComposable.
 */
const val prodH5Url = "https://h5-cloud.example/service/#/pages/rmt/indexV2"
const val devH5Url = "https://dev-cas.example/service/#/pages/rmt/indexV2"

/** 服务 Tab 的入口（主页以此名调用） */
@Composable
fun xhnServiceHome(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) =
    XhnServiceHomeComposable(isSelected, splashActivityLifecycle)

/**
 * Owns the shared pager state and connects bus events, tabs and pages to it; isSelected and
 * splashActivityLifecycle are only passed on, unchanged, to page 1.
 */
@Composable
fun XhnServiceHomeComposable(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
    // Remembered so the titles, and with them the page count of 2, stay the same across
    // recompositions.
    val tabTitleList = remember {
        listOf(firstTabTitle, secondTabTitle)
    }
    val pagerState = rememberPagerState(pageCount = {
        tabTitleList.count()
    })
    // Scope bound to this composable's composition, so a scroll animation launched from a bus
    // event is cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The environment is read only on first composition; a later change of the environment flag
    // does not switch the loaded address while this stays composed.
    val url = remember {
        if (KotlinCoroutineBaseNetworkApi.isProductionEnvironment()) {
            prodH5Url
        } else {
            devH5Url
        }
    }
    ObserveRxBusEvents {
        //跳转tab事件监听
        on<JumpToNavigationItemPageIndexEvent> {
            scope.launch {
                val tabCount = tabTitleList.count()
                // Out-of-range indices are dropped: with tabCount 2, pageIndex 2 fails 0 until 2
                // and nothing scrolls, and -1 is rejected the same way.
                if (it.pageIndex in 0 until tabCount) {
                    pagerState.animateScrollToPage(it.pageIndex)
                }
            }
        }
    }
    NoRippleTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
            ) {
                ServiceHeader(tabTitleList, pagerState)
                // beyondViewportPageCount 1 keeps the neighbouring page composed, so with two
                // pages the web view and page 1 both stay alive while either one is shown.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    beyondViewportPageCount = 1
                ) { index ->
                    when (index) {
                        // The web view receives the pager state as its parent pager.
                        0 -> ServiceWebViewPage(url, pagerState)
                        1 -> {
                            XinHuNanHaoHomeComposable(isSelected, splashActivityLifecycle)
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ServiceHeader(
    tabTitleList: List<String>,
    pagerState: PagerState
) {
    // Header height is the system bar inset plus the home tab height converted by widthDpIntToPx;
    // the background image fills this whole box, including the status bar area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                (getSystemBarsPadding() +
                        widthDpIntToPx(getHomeTabHeight()))
            ),
        contentAlignment = Alignment.TopStart
    ) {
        //背景设置相关
        AsyncImage(
            modifier = Modifier.matchParentSize(),
            model = R.mipmap.ic_service_top_bg,
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
        // statusBarsPadding moves the action bar and tab row below the status bar, while the image
        // in the outer box still draws behind it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            //标题栏设置
            ServicePageActionBarComposable()
            // Drawn after the action bar in the same centered Box, so it sits on top of it; its
            // own Box aligns the row to the bottom of the 35-unit height.
            ServiceTabRowComposable(
                Modifier
                    .height(widthDpIntToPx(35)),
                pagerState,
                tabTitleList
            )
        }
    }
}

@Composable
fun ServicePageActionBarComposable() {
    // Takes its look from the service action bar resource array, with the title and back button
    // hidden.
    val params = ActionBarParams().apply {
        style = R.array.action_bar_config_for_service
        showTitle = false
        showBackButton = false
    }
    ActionBarComposable(actionBarParams = params)
}

@Composable
fun ServiceTabIndicator(
    pagerState: PagerState,
    tabPositions: List<TabPosition>
) {
    // XhnPagerTab places and sizes the indicator from tabPositions and pagerState. The global flag
    // decides whether the gradient bar sits at the bottom start or the bottom center of that area.
    Box(
        modifier = XhnPagerTab(
            Modifier
                .height(widthDpIntToPx(35)),
            pagerState = pagerState,
            tabPositions = tabPositions
        ),
        contentAlignment = if (ComposeBaseApplication.isIndicatorStartAligned) Alignment.BottomStart else Alignment.BottomCenter
    ) {
        // Gradient bar 9 units tall, inset 5 units on each side, so it is 10 units narrower than
        // the indicator area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = widthDpIntToPx(5))
                .height(widthDpIntToPx(9))
                .background(
                    brush =
                    Brush.linearGradient(
                        listOf(
                            hexToColor("#B7D5FF"),
                            hexToColor("#FFDBE2")
                        )
                    )
                )
        )
    }
}

@ExperimentalFoundationApi
@Composable
fun ServiceTabRowComposable(modifier: Modifier = Modifier, pagerState: PagerState, tabTitleList: List<String>) {
    // Scope for tap-triggered page scrolls, tied to this composable's composition.
    val pagerCoroutineScope = rememberCoroutineScope()
    //创建页签row
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        // The row has a fixed width of 130 units for the two titles, and selectedTabIndex follows
        // the pager's currentPage. An empty divider lambda draws no line under the tabs.
        XhnTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .width(widthDpIntToPx(130))
                .height(widthDpIntToPx(35)),
            backgroundColor = Color.Transparent,
            indicator = { tabPositions ->
                ServiceTabIndicator(pagerState, tabPositions)
            },
            divider = {},
            tabs = {
                tabTitleList.forEachIndexed { index, title ->
                    Box(modifier = Modifier
                        .height(widthDpIntToPx(35))
                        .clickable {
                            // Each tab captures its own index, so tapping the second title
                            // animates to page 1.
                            pagerCoroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        }
                        .padding(horizontal = widthDpIntToPx(8)), contentAlignment = Alignment.BottomCenter) {
                        // A tab counts as selected when its index equals currentPage, which also
                        // drives the row's selectedTabIndex.
                        ServiceTabText(title, pagerState.currentPage == index)
                    }
                }
            },
        )
    }
}

@Composable
fun ServiceTabText(title: String, selected: Boolean) {
    // Selected tabs use dark text at size 17, ExtraBold, with line height 21. Others use grey text
    // at size 14, Medium, with line height 18. Both are cut to one line with an ellipsis.
    VocText(
        text = title,
        color = hexToColor(if (selected) "#27282B" else "#6D7688"),
        fontSize = if (selected) 17.scaledSp() else 14.scaledSp(),
        fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        lineHeight = if (selected) 21.scaledSp() else 18.scaledSp(),
        maxLines = 1
    )
}


@Composable
fun ServiceWebViewPage(url: String, pagerState: PagerState){
    // Uses the NORMAL_REFRESH_LAYOUT refresh type and hands the outer pager state to the web view
    // as parentPagerState.
    VocWebViewComposable(
        url,
        VocWebViewRefreshType = VocWebViewRefreshType.NORMAL_REFRESH_LAYOUT,
        parentPagerState = pagerState
    )
}
