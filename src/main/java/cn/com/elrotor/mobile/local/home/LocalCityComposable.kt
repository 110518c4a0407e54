/*
 * Shows the local-city news screen as a row of city channel tabs above a horizontal pager, where
 * each page hosts a news category composable. The tabs, the pager and the jump-event handler share
 * one PagerState, whose pages and titles come from LocalCityComposableModel.channelParamsList.
 * Each page gets a lifecycle status derived from the splash activity's lifecycle, the outer
 * selection flag and the current page. A plus icon opens the channel edit activity. On first
 * composition the screen posts a jump-to-tab event with the current category code, and the RxBus
 * handler registered here scrolls the pager to the channel whose classId matches it.
 */
package cn.com.elrotor.mobile.local.home

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.SubscriptionBuilder
import cn.com.elrotor.composebase.theme.vocFontFamily
import cn.com.elrotor.composebase.utils.tablayout.XhnTab
import cn.com.elrotor.composebase.utils.tablayout.XhnTabRow
import cn.com.elrotor.composebase.utils.tablayout.pagerTabIndicatorOffset
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.local.R
import cn.com.elrotor.mobile.local.citychanneledit.CityChannelEditActivity
import cn.com.elrotor.mobile.local.utils.LocalLocationUtil
import com.evnedor.wxhn.newslist.home.NewsCategoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 城市
 */
@Composable
internal fun LocalCityComposable(isSelected: State<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>) {
    val callerContext = LocalContext.current
    // The page count is passed as a lambda, so the pager uses the list's current size rather than
    // a value fixed at this point.
    val pagerState = rememberPagerState { getCityPageCount() }

    Column(modifier = Modifier) {
        val scope = rememberCoroutineScope()
        val channelList = LocalCityComposableModel.channelParamsList
        // With no channels the tab row and plus icon are not drawn, and the pager still composes
        // with zero pages.
        if (channelList.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .height(dimenDp(35))
                    .background(color = Color.White)
            ) {
                XhnTabRow(
                    pagerState.currentPage,
                    Modifier
                        .height(dimenDp(35))
                        .weight(1f),
                    Color.White,
                    edgePadding = 0,
                    indicator = { tabPositions ->
                        Box(
                            modifier = Modifier
                                .height(dimenDp(35))
                                .padding(bottom = dimenDp(10))
                                .pagerTabIndicatorOffset(pagerState, tabPositions),
                            contentAlignment = Alignment.BottomStart
                        ) {
                            VocAsyncImage(
                                R.mipmap.ic_title_23815,
                                modifier = Modifier
                                    .padding(start = dimenDp(10), end = dimenDp(15))
                                    .fillMaxWidth()
                                    .height(dimenDp(4)),
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    },
                    divider = {}
                ) {
                    // Tab index and pager page index are the same, so a tab is selected exactly
                    // when its index equals currentPage.
                    channelList.forEachIndexed { index, channel ->
                        val selected = pagerState.currentPage == index
                        XhnTab(selected = selected,
                            onClick = {
                                scope.launch {
                                    // A tap jumps without animation, while the event-driven jump
                                    // further down animates.
                                    pagerState.scrollToPage(index)
                                }
                            },
                            text = {
                                renderCityTabLabel(channel, pagerState, index)
                            })
                    }
                }
                VocAsyncImage(R.mipmap.icon_plus, null, modifier = Modifier
                    .fillMaxHeight()
                    .width(dimenDp(33))
                    .padding(start = dimenDp(10), end = dimenDp(12))
                    .clickable {
                        // The activity is started with the composition's context.
                        startCityChannelEditActivity(callerContext)
                    }
                )
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier
                .fillMaxSize()
                .zIndex(-1f)
        ) {
                page ->
            val currentChannel = LocalCityComposableModel.channelParamsList[page]

            // Only the selected page of a visible, running screen is resumed
            NewsCategoryFragment(currentChannel, derivedStateOf {
                // For example, with the activity resumed and isSelected true, page 2 is ON_RESUMED
                // while currentPage is 2 and page 1 is ON_PAUSED. After ON_PAUSE, ON_STOP or
                // ON_DESTROY, or when isSelected is false, every page is ON_PAUSED. Other events
                // such as ON_START or ON_RESUME fall through to the selection check.
                when (splashActivityLifecycle.value) {
                    Lifecycle.Event.ON_DESTROY -> ComposableStatus.ON_PAUSED
                    Lifecycle.Event.ON_PAUSE -> ComposableStatus.ON_PAUSED
                    Lifecycle.Event.ON_STOP -> ComposableStatus.ON_PAUSED
                    else -> if (isSelected.value) {
                        if (page == pagerState.currentPage) ComposableStatus.ON_RESUMED
                        else ComposableStatus.ON_PAUSED
                    } else ComposableStatus.ON_PAUSED
                }
            })
        }
    }

    // This scope belongs to the composition and is handed to the event handler, so scrolls driven
    // by events run in it.
    val eventScope = rememberCoroutineScope()
    ObserveRxBusEvents {
        observeTabJumpEvents(eventScope, pagerState, this)
    }

    LaunchedEffect(true) {
        // The key true never changes, so the event is posted once per entry into composition. The
        // handler in observeTabJumpEvents uses it to select the channel for the current location
        // code.
        RxBus.getInstance().post(RxBusJumpToTabEvent(LocalLocationUtil.getCurCategoryCode()))
    }

}

@Composable
private fun renderCityTabLabel(channel: NewsListParams, pagerState: PagerState, index: Int) {
    Box(modifier = Modifier
        .height(dimenDp(35))
        .widthIn(min = dimenDp(30)),
        contentAlignment = Alignment.Center) {
        // A null title is shown as empty text, while the tab keeps its minimum width of 30.
        val channelName = channel.title ?: ""
        // The selected tab uses the selected color with ExtraBold weight. The other tabs use the
        // unselected color with Medium weight.
        VocText(
            channelName,
            Modifier.padding(start = dimenDp(8), end = dimenDp(8)),
            Color(
                LocalContext.current.getColor(
                    if (pagerState.currentPage == index) R.color.tabTitleSelectColor
                    else R.color.tabTitleUnSelectColor
                )
            ),
            dimenSp(14),
            fontWeight = if (pagerState.currentPage == index) FontWeight.ExtraBold else FontWeight.Medium,
            fontFamily = vocFontFamily()
        )
    }
}


/**
 * This is read through the pager's page-count lambda and always matches the channel list length.
 */
private fun getCityPageCount() = LocalCityComposableModel.channelParamsList.size

private fun startCityChannelEditActivity(context: Context) {
    context.startActivity(Intent(context, CityChannelEditActivity::class.java))
}

private fun observeTabJumpEvents(scope: CoroutineScope, pagerState: PagerState, builder: SubscriptionBuilder) {
    // Each matching event starts its own coroutine in the given scope.
    builder.on<RxBusJumpToTabEvent> { event ->
        scope.launch {
            // The handler waits 200 ms and then reads the channel list as it is at that moment,
            // not as it was when the event was posted.
            delay(200)
            val channelList = LocalCityComposableModel.channelParamsList
            if (channelList.isEmpty())
                // With no channels the handler returns without scrolling.
                return@launch

            channelList.forEachIndexed { index, params ->
                if (params.classId == event.tabName && pagerState.pageCount >= index) {
                    pagerState.animateScrollToPage(index)
                }
            }
        }
    }
}
