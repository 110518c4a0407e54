/*
 * Waits 3.5 seconds, then animates the pager one page forward; each call advances it at most once.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun autoScrollBanner(
    bannerCount: Int,
    scope: CoroutineScope,
    pagerState: PagerState
) {
    // With zero or one banner there is nothing to rotate, so it returns without waiting.
    if (bannerCount <= 1) return

    delay(3500)
    scope.launch {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
