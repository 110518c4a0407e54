/*
 * Renders a news column either as a web page or as native news lists, with one list per
 * sub-channel inside a swipeable pager. xhnNewsCategoryComposable first sends web-type columns to
 * a web view and stops there. Otherwise it looks up the column's sub-channels and builds the tab
 * titles. It then shows one list, or a pager whose pages each get their own copy of the
 * parameters. xhnNewsListComposable picks and caches a view model for each parameter set and turns
 * the parent status and the pager position into a per-page resumed or paused status. It then hands
 * that status, the scroll states and the theme-based colours to NewsListComposable.
 */
package com.evnedor.wxhn.newslist.home

import android.app.Activity
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.SecondChannelListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnAppTheme
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagInstance
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType
import com.evnedor.wxhn.newslist.NewsListActivity
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.airefresh.ComposeAiRefreshNewsListComposableModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.NewsListWithBannerComposableModel
import com.evnedor.wxhn.newslist.home.toutiao.ToutiaoNewsListViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.head.XinHuNanHaoHeadComposable

@Composable
fun xhnNewsCategoryComposable(
    newsListParams: NewsListParams,
    composableStatus: State<ComposableStatus?>,
    pagerState: PagerState? = null,
    loadStatus: (isRefreshing: Boolean) -> Unit = {}
) {
    // 网页类型的栏目直接展示 webview
    if (isWebViewNewsList(newsListParams)) {
        // The `!!` on url holds because isWebViewNewsList only returns true when url is non-null
        // and non-empty.
        VocWebViewComposable(
            newsListParams.url!!,
            VocWebViewRefreshType = VocWebViewRefreshType.CUSTOM_REFRESH_LAYOUT,
            parentPagerState = pagerState
        )
        // Keyed on the status, so the event is posted each time the column becomes ON_RESUMED, not
        // just on first composition. The title-based tag tells this column's event apart from
        // others.
        LaunchedEffect(composableStatus.value) {
            if (composableStatus.value == ComposableStatus.ON_RESUMED)
                RxBus.getDefault().post(
                    MainActivityBottomItemNewsButtonUpdateEvent(
                        false,
                        false,
                        "NewsCategoryFragment_${newsListParams.title}"
                    )
                )
        }
        // Returning here means a web column never reads sub-channels or builds a view model.
        return
    }
    XhnAppTheme {

        val channelList = ArrayList<String>()
        val channelTagList = run {
            // A column page hands its column on in classIds (classId then stays empty).
            val classId = newsListParams.classId.orEmpty().ifEmpty { newsListParams.classIds }
            // Swipeable columns use the full sub-channel set, and columns with swiping turned off
            // use the fixed set. The tags from either call also supply the per-page parameters
            // below.
            if (newsListParams.userScrollEnabled)
                ChannelTagInstance.instance.getSubChannels(classId)
            else
                ChannelTagInstance.instance.getFixedSubChannels(classId)
        }

        // With no sub-channels, the column's own title is the only entry.
        if (channelTagList.isNullOrEmpty()) {
            channelList.add(newsListParams.title ?: "")
        } else {
            // Only regular list types get one tab per sub-channel. History, favourite and
            // leader/topic-tag lists keep a single tab with the column title, even when tags
            // exist.
            if (isRegularNewsListType(newsListParams.type ?: "")) {
                channelTagList.forEach {
                    channelList.add(it.title)
                }
            } else {
                channelList.add(newsListParams.title ?: "")
            }
        }

        // A null or empty channel list shows a single list with no tab bar. Any non-empty list
        // goes through the pager.
        if (channelTagList.isNullOrEmpty()) {
            xhnNewsListComposable(
                pagerState = null,
                page = 0,
                isInPager = false,
                newsListParams = newsListParams,
                listStatus = composableStatus,
                loadStatus = loadStatus
            )
        } else {
            // Negative or zero selectedIndex starts on page 0, and any positive value is used as
            // is. The page count comes from channelList, not channelTagList.
            val channelState =
                rememberPagerState(
                    initialPage = if (newsListParams.selectedIndex <= 0) 0 else newsListParams.selectedIndex
                ) {
                    channelList.size
                }
            SecondChannelListComposable(
                index = channelState.currentPage,
                pagerState = channelState,
                radioNameList = channelList,
                offset = 0
            ) {
                // userScrollEnabled turns off swiping here and also chose getFixedSubChannels
                // above.
                HorizontalPager(
                    state = channelState,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = newsListParams.userScrollEnabled
                ) { page ->
                    val realNewsListParams =
                        GsonUtils.fromJson(
                            GsonUtils.toJson(newsListParams),
                            NewsListParams::class.java
                        )!!
                    // The JSON round trip gives each page its own NewsListParams, so these per-tag
                    // overrides never change the shared object or other pages. Each page's
                    // serialized params then differ, which also gives each page its own view model
                    // key.
                    realNewsListParams.title =
                        channelTagList[page].title
                    realNewsListParams.classId =
                        channelTagList[page].classId
                    realNewsListParams.parentId =
                        channelTagList[page].parentId
                    realNewsListParams.classType =
                        channelTagList[page].type
                    realNewsListParams.classStyle =
                        channelTagList[page].style
                    xhnNewsListComposable(
                        pagerState = channelState,
                        page = page,
                        isInPager = true,
                        newsListParams = realNewsListParams,
                        listStatus = composableStatus,
                        loadStatus = loadStatus
                    )
                }
            }
        }

    }
}

/**
 * Draws one news list for a single parameter set. The view model is cached per parameters plus
 * city column, and its visibility is driven by both the parent status and the pager page.
 */
@Composable
fun xhnNewsListComposable(
    pagerState: PagerState? = null,
    page: Int,
    isInPager: Boolean = false,
    newsListParams: NewsListParams,
    listStatus: State<ComposableStatus?>,
    loadStatus: (isRefreshing: Boolean) -> Unit = {}
) {
    // This cast fails if the composition is not hosted by an Activity.
    val context = LocalContext.current as Activity
    //用来区分页面的列表样式是2列列表还是1列表
    if (ComposeBaseApplication.instance!!.getAppCode() == "122") {
        // This is set before serializing, so it becomes part of the view model key and also
        // switches the scroll state to the grid below.
        newsListParams.isGridList = true
    }
    val bundleStr = GsonUtils.toJson(newsListParams)
    // Identical params and city column reuse the stored view model. A change of city column
    // produces a new key and therefore a fresh view model with fresh data.
    val viewModelKey =
        "${bundleStr}${ChangeCityColumnLiveData.getCurrentCityColumn()}"

    // The type test is case-insensitive: toutiao and tuijian types get their own models, and every
    // other type gets the banner list model.
    val modelType =
        if (NewsListStringType.TOUTIAO.value.equals(
                newsListParams.type,
                ignoreCase = true
            )
        ) {
            ToutiaoNewsListViewModel::class.java
        } else if (NewsListStringType.TUIJIAN.value.equals(
                newsListParams.type,
                ignoreCase = true
            )
        ) {
            ComposeAiRefreshNewsListComposableModel::class.java
        } else {
            NewsListWithBannerComposableModel::class.java
        }

    // The lifecycle owner must also be a ViewModelStoreOwner, or this cast fails.
    val viewModelStoreOwner = LocalLifecycleOwner.current as ViewModelStoreOwner

    // The factory only runs when no model exists under viewModelKey. It repeats the type test so
    // that the instance it builds matches modelType.
    val newsListViewModel = ViewModelProvider(
        viewModelStoreOwner,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return if (NewsListStringType.TOUTIAO.value.equals(
                        newsListParams.type,
                        ignoreCase = true
                    )
                ) {
                    ToutiaoNewsListViewModel(newsListParams) as T
                } else if (NewsListStringType.TUIJIAN.value.equals(
                        newsListParams.type,
                        ignoreCase = true
                    )
                ) {
                    ComposeAiRefreshNewsListComposableModel(newsListParams) as T
                } else {
                    NewsListWithBannerComposableModel(newsListParams) as T
                }

            }
        }).get(viewModelKey, modelType) as BaseNewsListViewModel

    // A list counts as resumed only when the parent is resumed and, inside a pager, its page is
    // the current one. For example, with the pager on page 2, page 1's list reads ON_PAUSED even
    // though the parent is resumed.
    val itemStatus = remember(listStatus, isInPager, pagerState, page) {
        derivedStateOf {
            if (listStatus.value == ComposableStatus.ON_RESUMED
                && (!isInPager || pagerState?.currentPage == page)
            )
                ComposableStatus.ON_RESUMED
            else
                ComposableStatus.ON_PAUSED
        }
    }

    var lazyItemListState: LazyListState = rememberLazyListState()
    val lazyGridState: LazyGridState = rememberLazyGridState()
    var itemListState: ScrollableState = lazyItemListState

    // Only one state is handed on for scroll checks: the grid state for grid lists, otherwise the
    // list state.
    if (newsListParams.isGridList) {
        itemListState = lazyGridState
    }

    // Re-runs when visibility or the ability to scroll further changes. The visible page reports
    // its canScrollForward value to loadStatus. A hidden page that can still scroll reports false,
    // and a hidden page at its end reports nothing.
    LaunchedEffect(itemStatus.value, itemListState.canScrollForward) {
        if (itemStatus.value == ComposableStatus.ON_RESUMED) {
            loadStatus(itemListState.canScrollForward)
        } else if (itemListState.canScrollForward) {
            loadStatus(false)
        }
    }

    val xhnSemanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // This is true only with the floating bottom bar and when hosted by NewsListActivity.
    val isMain = ComposeBaseApplication.isFloatingBottomBar && context is NewsListActivity
    val isEditRecommend = NewsListStringType.MAIN_EDITOR_RECOMMEND.value.equals(
        newsListParams.type,
        ignoreCase = true
    )

    // The editor-recommend list in dark theme takes its colour from a resource, and every other
    // case uses the semantic background.
    val listBackground =
        if (isDarkTheme && isEditRecommend) colorResource(id = R.color.xhn_editor_list_content_background) else xhnSemanticColors.background
    // The float-header colours apply only in dark theme, on the main screen or for the listed
    // special list types.
    val isOpenTopFloatHeader =
        isDarkTheme && (isMain ||
                NewsListStringType.YAO_WEN_TUI_SONG.value.equals(
                    newsListParams.type,
                    ignoreCase = true
                ) ||
                NewsListStringType.JIN_RI_LA_PING.value.equals(
                    newsListParams.type,
                    ignoreCase = true
                ) ||
                isEditRecommend ||
                NewsListStringType.HOT_24_HOURS_NEWS.value.equals(
                    newsListParams.type,
                    ignoreCase = true
                ))


    // Rounded top corners are only drawn for the dark editor-recommend list, matching its distinct
    // background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isDarkTheme && isEditRecommend)
                    Modifier.clip(
                        RoundedCornerShape(
                            topStart = widthDpIntToPx(8),
                            topEnd = widthDpIntToPx(8)
                        )
                    )
                else
                    Modifier
            )
            .background(listBackground),

        contentAlignment = Alignment.TopStart
    ) {
        val defaultXuanFuBottom = if (isInPager) {
            widthDpIntToPx(45)
        } else {
            0f
        }

        // The list background is chosen in order: the dark editor-recommend colour first, then the
        // header background when float headers are on, otherwise white.
        NewsListComposable(
            viewModel = newsListViewModel,
            params = newsListParams,
            isVisible = itemStatus,
            lazyListState = lazyItemListState,
            lazyGridState = lazyGridState,
            background = if (isDarkTheme && isEditRecommend) listBackground
            else if (isOpenTopFloatHeader) xhnSemanticColors.headerBackground
            else Color.White,
            headerWidgetBackground = if (isOpenTopFloatHeader) xhnSemanticColors.headerColor else Color.Black,
            lazyColumnItemWrapper = { model, content ->
                // The cards read their own status (auto-scroll, auto-play); it follows this page's.
                LaunchedEffect(model, itemStatus.value) { model.composableStatus.value = itemStatus.value }
                XinHuNanHaoHeadComposable(
                    router = (model as BaseViewModel).router,
                    pageBackground = if (isDarkTheme) listBackground else {
                        // In light theme each card's page background comes from the service
                        // registered under the model's class name. With no service or no colour it
                        // falls back to Unspecified.
                        val service: INewsListComposableService<*>? =
                            NewsListComposableServiceManager.getService(model.javaClass.name)
                        service?.getBackgroundColor() ?: Color.Unspecified
                    }
                ) {
                    content(model)
                }
            }
        )

    }

}

/**
 * Exact-match exclusions apply to the leader/topic-tag list and read history, while the favourite
 * type is compared ignoring case.
 */
private fun isRegularNewsListType(type: String): Boolean {
    return type != NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value
            && type != NewsListStringType.READ_HISTORY.value
            && !NewsListStringType.MY_FAVORITE.value.equals(type, ignoreCase = true)
}

/**
 * This is true only for types "url" or "1" (case ignored) with a non-empty url. A web type with a
 * null or empty url falls through to the native list.
 */
fun isWebViewNewsList(newsListParams: NewsListParams): Boolean {
    return ("url".equals(newsListParams.type, ignoreCase = true)
            || "1".equals(newsListParams.type, ignoreCase = true))
            && !TextUtils.isEmpty(newsListParams.url)
}
