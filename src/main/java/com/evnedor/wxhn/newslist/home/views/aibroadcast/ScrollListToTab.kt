/*
 * Animates a lazy list to the item for the shared tab index, and does nothing while that index is
 * negative.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

internal suspend fun scrollListToTab(state: MutableState<Int>, lazyListState: LazyListState) {
    if (state.value >= 0) {
        // The index wraps modulo 3, so 4 scrolls to item 1.
        val targetPage = state.value % 3
        lazyListState.animateScrollToItem(targetPage)
    }
}
