/*
 * Builds the news tab screen. The entry composable gets a NewsSubscribeComposableModel from the
 * host's ViewModelStore and a pager whose page count follows the model's channel list. Only when
 * ComposeBaseApplication.isXinhunan is true does it also create a collapsible tab-row scroll
 * state. The same model, pager and optional scroll state go both to the layout and to a set of
 * side effects. The layout picks one of two headers and then either the loading view or the
 * content body. The effects reveal the tab row, pair analytics page start and end calls, track
 * channel page views and react to tab changes.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.NoRippleTheme
import cn.com.elrotor.composebase.newslist.LocalCollapsibleHeaderState
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.CloudDingyueActivity
import org.jetbrains.anko.startActivity

/**
 * Page id used for onPageStart and onPageEnd, as the trackPageView target, and inside its
 * parameter map.
 */
internal const val homePageId = "home_pg"
internal const val homePageName = "首页"

/**
 * 新闻Tab资讯列表
 */
@Composable
fun newsIndicatorComposable(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>
) {
    val mContext = LocalContext.current
    // The cast requires the LocalContext to be a ViewModelStoreOwner, such as a ComponentActivity,
    // or it throws ClassCastException. ViewModelProvider returns the same instance for that store
    // on every recomposition, so the model outlives this composable.
    val model = ViewModelProvider(mContext as ViewModelStoreOwner)[NewsSubscribeComposableModel::class.java]
    // pageCount is a lambda that rereads model.newsList.size, so the pager follows additions and
    // removals in the list without being recreated.
    val pagerState = rememberPagerState(
        initialPage = model.initialTab,
        initialPageOffsetFraction = 0F,
        pageCount = { model.newsList.size },
    )
    // This flag selects the whole variant: the collapsible Xinhunan header with DingyueActivity,
    // or the fixed cloud header with CloudDingyueActivity.
    val scrollAwayEnabled = ComposeBaseApplication.isXinhunan
    // The same value becomes pageOffset for the collapsible header or headerHeight for the cloud
    // header.
    val maxOffset = rememberNewsTabRowHeight(scrollAwayEnabled)
    // A null offset is the signal used below to choose CloudNewsHeaderComposable, skip the reveal
    // effect and give the tab-change effect a no-op.
    val offset = if (scrollAwayEnabled) {
        rememberNewsTabRowScrollState(maxOffset)
    } else {
        null
    }
    val openDingyue = if (scrollAwayEnabled) {
        { mContext.startDingyueActivity() }
    } else {
        { mContext.startCloudDingyueActivity() }
    }
    // Keyed on model and openDingyue, so the click handler passed to the header and the tips view
    // is rebuilt when either of them changes.
    val subscribeAction = remember(model, openDingyue) {
        {
            onSubscribeClicked(model, openDingyue)
        }
    }

    newsIndicatorScreen(
        isSelected = isSelected,
        splashActivityLifecycle = splashActivityLifecycle,
        model = model,
        pagerState = pagerState,
        offset = offset,
        maxOffset = maxOffset,
        onSubscribeClicked = subscribeAction
    )
    newsIndicatorEffects(
        isSelected = isSelected,
        splashActivityLifecycle = splashActivityLifecycle,
        model = model,
        pagerState = pagerState,
        offset = offset
    )
}

@Composable
private fun newsIndicatorScreen(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    model: NewsSubscribeComposableModel,
    pagerState: PagerState,
    offset: NewsTabRowScrollState?,
    maxOffset: Float,
    onSubscribeClicked: () -> Unit
) {
    // Exposes the possibly null scroll state to every descendant through
    // LocalCollapsibleHeaderState, so nested lists can drive the header without it being passed as
    // a parameter.
    CompositionLocalProvider(LocalCollapsibleHeaderState provides offset) {
        XhnTheme {
            NoRippleTheme {
                Column(modifier = Modifier.fillMaxSize()) {
                    // When AppConfigInstance.configKey changes, the header and body are discarded
                    // and composed afresh, which also drops their remembered state, such as
                    // isRefreshed.
                    key(AppConfigInstance.configKey) {
                        if (offset != null) {
                            XinhunanNewsHeaderComposable(
                                subscribeModel = model,
                                pagerState = pagerState,
                                pageOffset = maxOffset,
                                tabRowScrollState = offset,
                                onSubscribeClick = onSubscribeClicked
                            )
                        } else {
                            CloudNewsHeaderComposable(
                                subscribeModel = model,
                                pagerState = pagerState,
                                headerHeight = maxOffset,
                                onSubscribeClick = onSubscribeClicked
                            )
                        }

                        newsIndicatorBody(
                            isSelected = isSelected,
                            splashActivityLifecycle = splashActivityLifecycle,
                            model = model,
                            pagerState = pagerState,
                            onSubscribeClicked = onSubscribeClicked
                        )
                    }
                }
            }

        }
    }
}

@Composable
private fun newsIndicatorEffects(
    isSelected: State<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    model: NewsSubscribeComposableModel,
    pagerState: PagerState,
    offset: NewsTabRowScrollState?
) {
    // Without a collapsible tab row there is nothing to reveal
    val showHeaderOnSelected: () -> Unit = offset?.let { scrollState ->
        { scrollState.reset() }
    } ?: {}
    // The reveal effect runs only with a collapsible row; otherwise there is no scroll state to
    // reset.
    if (offset != null) {
        revealTabRowWhenSelectedEffect(
            isSelected = isSelected,
            showHeaderOnSelected = showHeaderOnSelected
        )
    }
    trackHomePageViewEffect(
        isSelected = isSelected,
        splashActivityLifecycle = splashActivityLifecycle,
        model = model,
        pagerState = pagerState
    )
    // Gets the same lambda, so in the cloud variant it receives the empty no-op.
    NewsTabChangeEffect(
        pagerState = pagerState,
        subscribeModel = model,
        showTabRow = showHeaderOnSelected
    )
}

@Composable
private fun revealTabRowWhenSelectedEffect(
    isSelected: State<Boolean>,
    showHeaderOnSelected: () -> Unit
) {
    // Restarts whenever selection flips. The reset runs only when the new value is true, for
    // example when the user returns to this tab, and not when the tab is left.
    LaunchedEffect(
        key1 = isSelected.value
    ) {
        if (isSelected.value) {
            showHeaderOnSelected()
        }
    }
}

@Composable
private fun trackHomePageViewEffect(
    isSelected: State<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    model: NewsSubscribeComposableModel,
    pagerState: PagerState
) {
    // getOrNull yields null when the list is empty or the page index is past its end, and then no
    // page view is tracked.
    val getChannelData = model.newsList.getOrNull(pagerState.currentPage)
    // The tab counts as visible only while it is selected and the splash lifecycle's last event is
    // ON_RESUME.
    val isTabVisible = isSelected.value &&
        splashActivityLifecycle.value === Lifecycle.Event.ON_RESUME
    // Keyed on visibility and page, so start and end calls stay paired. For example, visible on
    // page 0 calls start; swiping to page 1 calls end and then start; deselecting calls end, and
    // the new effect, now not visible, calls nothing.
    DisposableEffect(
        key1 = isTabVisible,
        key2 = pagerState.currentPage
    ) {
        if (isTabVisible) {
            SPIInstance.analyticsService().onPageStart(homePageId)
        }
        onDispose {
            if (isTabVisible) {
                SPIInstance.analyticsService().onPageEnd(homePageId)
            }
        }
    }
    // The title key lets a channel title that arrives later for the same page still produce one
    // page view.
    LaunchedEffect(
        key1 = isTabVisible,
        key2 = pagerState.currentPage,
        key3 = getChannelData?.title
    ) {
        if (!isTabVisible) {
            return@LaunchedEffect
        }
        // A blank title becomes null through ifBlank, so no event is sent without a channel name.
        getChannelData?.title?.ifBlank { null }?.let { Name ->
            SPIInstance.analyticsService().trackPageView(
                homePageId,
                mapOf(
                    "current_page_name" to homePageName,
                    "current_page_id" to homePageId,
                    "current_channel_name" to Name,
                )
            )
        }
    }
}

@Composable
private fun newsIndicatorBody(
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>,
    model: NewsSubscribeComposableModel,
    pagerState: PagerState,
    onSubscribeClicked: () -> Unit
) {
    // While model.loading is true, SubscribeErrorComposable replaces the pager entirely.
    if (model.loading.value) {
        SubscribeErrorComposable(model = model)
    } else {
        // NewsContentComposable sets this flag through its callback, and it is passed to the
        // floating view as hold.
        val isRefreshed = remember { mutableStateOf(false) }
        // Clears the flag whenever the page count or the tab selection changes.
        LaunchedEffect(pagerState.pageCount, isSelected.value) {
            isRefreshed.value = false
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F7F7))
        ) {
            NewsContentComposable(
                pagerState = pagerState,
                isSelected = isSelected,
                splashActivityLifecycle = splashActivityLifecycle,
                subscribeModel = model
            ) { isRefreshed.value = it }
            // Drawn after the content inside the Box, so it overlays the list at the top end.
            NewsSubscribeTipsComposable(
                modifier = Modifier.align(Alignment.TopEnd),
                subscribeModel = model,
                onSubscribeClick = onSubscribeClicked
            )
            NewsSmallFloatViewComposable(
                modifier = Modifier.align(Alignment.BottomEnd),
                isSelected = isSelected,
                hold = isRefreshed.value,
                subscribeModel = model
            )
        }
    }
}

// Opens the subscription page once channels are loaded
internal fun onSubscribeClicked(
    model: NewsSubscribeComposableModel,
    openDingyue: () -> Unit
) {
    if (model.newsList.isEmpty()) {
        return
    }
    // Clears the showNewColumn flag before opening the page; the analytics event is then logged
    // after the launch call.
    model.showNewColumn.value = false
    openDingyue()
    SPIInstance.analyticsService().onEvent("homepage_channel_subscription")
}

/**
 * Uses the anko startActivity extension on the receiver Context.
 */
fun Context.startDingyueActivity() { startActivity<DingyueActivity>() }
fun Context.startCloudDingyueActivity() { startActivity<CloudDingyueActivity>() }
