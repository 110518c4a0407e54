/*
 * Composes six effects that keep a pager of news channels in step with the subscribe model. Model
 * tab changes scroll the pager, and a settled page writes back to the model or opens a scheme
 * link. Pager scrolling and bus events reveal the tab row, and an empty channel list triggers a
 * refresh. The model's selectedTab and refreshing values are the shared state:
 * HandleSettledPageEffect writes them, while the sync effect and ShowLocalNewsTask read them.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.mobile.common.rxbusevent.NewsIndicatorChangeTab
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Composable
internal fun NewsTabChangeEffect(
    pagerState: PagerState,
    subscribeModel: NewsSubscribeComposableModel,
    showTabRow: () -> Unit = {},
) {
    SyncModelPageToPagerEffect(pagerState, subscribeModel, showTabRow)
    EnsureChannelsLoadedEffect(subscribeModel)
    RevealTabRowOnPagerScrollEffect(pagerState, showTabRow)
    HandleSettledPageEffect(pagerState, subscribeModel)
    ShowLocalNewsTask(subscribeModel)
    ObserveExternalTabChangeEffect(pagerState, showTabRow)
}

@Composable
private fun EnsureChannelsLoadedEffect(subscribeModel: NewsSubscribeComposableModel) {
    // Keyed on Unit, so the empty check and refresh run once when this enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        if (subscribeModel.newsList.isEmpty()) {
            subscribeModel.refresh()
        }
    }
}

@Composable
private fun ObserveExternalTabChangeEffect(
    pagerState: PagerState,
    showTabRow: () -> Unit,
) {
    // The scope follows this composition, so a pending scroll is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    ObserveRxBusEvents {
        on<NewsIndicatorChangeTab> { event ->
            scope.launch {
                // Events are dropped while pagerState.pageCount is not positive.
                if (pagerState.pageCount > 0) {
                    showTabRow()
                    pagerState.scrollToPage(event.tab)
                }
            }
        }
    }
}

@Composable
private fun ShowLocalNewsTask(subscribeModel: NewsSubscribeComposableModel) {
    // Reading refreshing.value here makes this recompose when the value flips. The local news task
    // is composed only while it is true, which happens after settling on a local channel.
    if (subscribeModel.refreshing.value) {
        // 本地新闻任务
        SPIInstance.localNewsService.LocalNewsTask()
    }
}

@Composable
private fun SyncModelPageToPagerEffect(
    pagerState: PagerState,
    subscribeModel: NewsSubscribeComposableModel,
    showTabRow: () -> Unit,
) {
    // Reruns on each selectedTab change. For example, if the pager shows 0 and selectedTab becomes
    // 3, the tab row is revealed and the pager jumps to 3 after 500 ms.
    LaunchedEffect(subscribeModel.selectedTab.value) {
        if (subscribeModel.newsList.isEmpty()) return@LaunchedEffect
        // When the pager already shows the tab, as after a user swipe was written back, nothing
        // scrolls.
        if (subscribeModel.selectedTab.value == pagerState.currentPage) return@LaunchedEffect
        showTabRow()
        delay(500)
        pagerState.scrollToPage(subscribeModel.selectedTab.value)
    }
}

@Composable
private fun HandleSettledPageEffect(
    pagerState: PagerState,
    subscribeModel: NewsSubscribeComposableModel,
) {
    LaunchedEffect(pagerState) {
        // distinctUntilChanged handles each settled page once, and getOrNull skips a page outside
        // newsList.
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { page ->
            val params = subscribeModel.newsList.getOrNull(page) ?: return@collect
            SPIInstance.getMonitorService().onEvent(
                "news_list",
                MonitorParams.create().apply {
                    put("title", params.title)
                    put("class_id", params.classId)
                }
            )
            if (NewsListStringType.SCHEME.value == params.type) {
                SPIInstance.schemeService.openScheme(ComposeBaseApplication.context, params.url)
                // A scheme channel is opened externally and never becomes selected, so the pager
                // snaps back to the current selectedTab.
                pagerState.scrollToPage(subscribeModel.selectedTab.value)
            } else {
                // This rekeys SyncModelPageToPagerEffect, which returns early when the value
                // matches currentPage.
                subscribeModel.selectedTab.value = page
                if (params.isLocalChannel) {
                    subscribeModel.refreshing.value = true
                }
            }
        }
    }
}

@Composable
private fun RevealTabRowOnPagerScrollEffect(
    pagerState: PagerState,
    showTabRow: () -> Unit,
) {
    // Reruns whenever isScrollInProgress changes value; only a change to true reveals the tab row.
    LaunchedEffect(pagerState.isScrollInProgress) {
        // 滑动时要显示tabrow
        if (pagerState.isScrollInProgress) {
            showTabRow()
        }
    }
}
