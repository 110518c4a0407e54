/*
 * Animates the pager one page past its current page, with a zero offset so it stops aligned on
 * that page.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToNextPage(pagerState: PagerState) {
    val currentPage = pagerState.currentPage
    val targetPage = currentPage + 1
    pagerState.animateScrollToPage(targetPage, 0f)
}
