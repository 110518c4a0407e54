/*
 * Renders the subscribed news channels as a full-size horizontal pager, one page per entry of
 * subscribeModel.newsList. Each page gets a derived status that is ON_RESUMED only when the host
 * lifecycle, the channel selection and the pager's current page all allow it, and ON_PAUSED
 * otherwise. The page's listType, compared without regard to case, picks the content:
 * XiangYingComposable, an empty box, or the category news list. Scroll reports from pages are
 * filtered so that only the current page reaches onListScrollChanged.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.xhnnews.xiangying.compose.XiangYingComposable
import com.evnedor.wxhn.newslist.home.xhnNewsCategoryComposable

@Composable
fun NewsContentComposable(
    pagerState: PagerState,
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    subscribeModel: NewsSubscribeComposableModel,
    onListScrollChanged: (Boolean) -> Unit
) {
    // With no channels nothing is drawn, not even the pager.
    if (subscribeModel.newsList.isEmpty()) {
        return
    }
    // The page count comes from pagerState, so newsList[page] needs that count to be no larger
    // than newsList.size.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize()
    ) { page: Int ->
        val params = subscribeModel.newsList[page]
        // derivedStateOf notifies readers only when the computed status changes, so swiping from
        // page 2 to page 3 flips just those two pages.
        val status = rememberNewsPageStatus(page, pagerState, isSelected, splashActivityLifecycle)
        // Only the page currently shown reports its list scrolling.
        val onPageListScroll = remember(page, pagerState, onListScrollChanged) {
            { isScrolled: Boolean ->
                if (page == pagerState.currentPage) {
                    onListScrollChanged(isScrolled)
                }
            }
        }
        NewsChannelPage(
            params = params,
            pagerState = pagerState,
            composableStatus = status,
            onListScroll = onPageListScroll
        )
    }
}

@Composable
private fun NewsChannelPage(
    params: NewsListParams,
    pagerState: PagerState,
    composableStatus: State<ComposableStatus?>,
    onListScroll: (Boolean) -> Unit
) {
    // Branches are tried in order and the first match wins, so any listType matching neither
    // constant gets the category list.
    when {
        params.matchesListType(NewsListStringType.XIANGYING) -> {
            XiangYingComposable(composableStatus)
        }

        params.matchesListType(NewsListStringType.SCHEME) -> {
            // Scheme channels draw only an empty full-size box here.
            Box(modifier = Modifier.fillMaxSize())
        }

        else -> {
            // The page's filtered scroll callback is passed in as loadStatus.
            xhnNewsCategoryComposable(
                newsListParams = params,
                composableStatus = composableStatus,
                pagerState = pagerState,
                loadStatus = onListScroll
            )
        }
    }
}

/**
 * Because case is ignored, a listType that differs from the constant's value only in letter case
 * still matches.
 */
private fun NewsListParams.matchesListType(type: NewsListStringType): Boolean =
    type.value.equals(listType, ignoreCase = true)

// A page is resumed only while the host is active, the channel is selected and the page is current.
@Composable
private fun rememberNewsPageStatus(
    page: Int,
    pagerState: PagerState,
    isSelected: State<Boolean>,
    activityLifecycle: State<Lifecycle.Event>
): State<ComposableStatus?> = remember(page, pagerState, isSelected, activityLifecycle) {
    // Recomputed whenever the lifecycle event, the selection flag or the pager's current page
    // changes.
    derivedStateOf {
        resolvePageStatus(activityLifecycle, isSelected, page, pagerState)
    }
}

private fun resolvePageStatus(
    activityLifecycle: State<Lifecycle.Event>,
    isSelected: State<Boolean>,
    page: Int,
    pagerState: PagerState
): ComposableStatus {
    // ON_CREATE, ON_START, ON_RESUME and ON_ANY all count as not stopped.
    val stopped = activityLifecycle.value.isStoppingEvent()
    // With isSelected true, page 1 and currentPage 1, an ON_RESUME event gives ON_RESUMED, while
    // ON_PAUSE gives ON_PAUSED.
    val selected = isSelected.value && page == pagerState.currentPage
    return if (!stopped && selected) {
        ComposableStatus.ON_RESUMED
    } else {
        ComposableStatus.ON_PAUSED
    }
}

private fun Lifecycle.Event.isStoppingEvent(): Boolean = this == Lifecycle.Event.ON_DESTROY ||
        this == Lifecycle.Event.ON_PAUSE ||
        this == Lifecycle.Event.ON_STOP
