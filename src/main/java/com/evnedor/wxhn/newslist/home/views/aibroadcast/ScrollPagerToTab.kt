/*
 * Animates the pager to the page held in the shared state, and skips the animation when that page
 * is already current.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal suspend fun scrollPagerToTab(state: MutableState<Int>, pagerState: PagerState) {
    if (state.value != pagerState.currentPage) {
        pagerState.animateScrollToPage(state.value)
    }
}
