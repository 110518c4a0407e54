/*
 * Shows the home tabs as a horizontal pager with one page per tabList entry, and picks each page's
 * content from that tab's page type. Each page gets its own selected flag, which is true only when
 * the outer isSelected flag is set and the pager's current page is this one. That flag is passed
 * to the news and smart-card pages. H5 tabs open a web view, and unknown types show a placeholder
 * image.
 */
package cn.com.elrotor.mobile.xhnnews.main.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle

import cn.com.elrotor.mobile.common.beans.TopTabPageType
import cn.com.elrotor.mobile.common.beans.TopTabsData
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.common.webview.VocWebViewComposable
import cn.com.elrotor.mobile.common.webview.VocWebViewRefreshType
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.main.news.newsIndicatorComposable
import cn.com.elrotor.mobile.xhnnews.smartcard.home.SmartCardPageComposable

@ExperimentalFoundationApi
@Composable
fun HomePageContentComposable(
    modifier: Modifier,
    pagerState: PagerState, tabList: SnapshotStateList<TopTabsData>,
    isSelected: MutableState<Boolean>,
    splashActivityLifecycle: State<Lifecycle.Event>
) {
    Box(modifier = modifier) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page: Int ->
            val data = tabList[page]
            // remember keeps one state object per page composition. Seeding it from the current
            // values makes the first frame correct before the effect below runs.
            val isPageSelectedState = remember {
                mutableStateOf<Boolean>(isSelected.value && pagerState.currentPage == page)
            }

            // Re-runs when the outer flag or the current page changes. For example, with
            // isSelected true, swiping from page 0 to page 1 sets page 0's flag false and page 1's
            // true.
            LaunchedEffect(isSelected.value, pagerState.currentPage) {
                isPageSelectedState.value =
                    isSelected.value && pagerState.currentPage == page

            }
            when (data.getPageType()) {
                TopTabPageType.XHN -> {
                    newsIndicatorComposable(isPageSelectedState, splashActivityLifecycle)

                }

                TopTabPageType.SMART_CARD -> {
                    SmartCardPageComposable(isPageSelectedState)
                }

                TopTabPageType.H5 -> {

                    // The cache key is built only from a non-blank tab id, so id "42" gives
                    // "home-h5:42". A null or blank id passes a null key.
                    VocWebViewComposable(
                        url = data.url,
                        VocWebViewRefreshType = VocWebViewRefreshType.NORMAL_REFRESH_LAYOUT,
                        cacheKey = data.id?.takeIf { it.isNotBlank() }?.let { "home-h5:$it" },
                    )
                }
                // Fallback for unrecognised tab types: a centred not-found image filling the page.
                TopTabPageType.UN_KNOW -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        vocAsyncImage(
                            model = R.mipmap.ic_top_tab_not_found,
                            modifier = Modifier.align(
                                Alignment.Center
                            )
                        )
                    }
                }
            }
        }
    }
}
