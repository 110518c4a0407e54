/*
 * Shows a headline card with a title image fixed on the left and, on the right, a vertical pager
 * of article titles taken from viewModel.newsList. Each page index maps to an item by page % n, so
 * the pager wraps around. With more than one item the pager reports Int.MAX_VALUE pages and starts
 * near the middle, which lets it scroll in either direction for a very long time. A LaunchedEffect
 * advances it one page every autoScrollIntervalMs while autoScroll is on. Tapping a title opens
 * that item's router through IntentUtil.
 */
package com.evnedor.wxhn.newslist.home.views.topstories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.drawShadow
import cn.com.elrotor.composebase.composables.onClick
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** 头条自动轮播间隔，毫秒 */
const val autoScrollIntervalMs = 4_000L

/**
 * 头条新闻轮播区（左标题图 + 右纵向循环切换的文章标题）。
 */
@Composable
fun TopStoriesComposable(viewModel: TopStoriesViewModel) {
    // n drives the page-to-item mapping, the page count and the effect keys, so all three agree
    // within one composition; an empty list renders nothing.
    val n = viewModel.newsList.size
    if (n == 0) return
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // 多条时用极大页数模拟无限循环，单条时不循环
    // 初始页取页区间中间附近，并与数据条数对齐，使取模后从第一条开始

    val pageCount = if (n > 1) Int.MAX_VALUE else 1
    // The middle page is rounded down to a multiple of n so page % n starts at item 0; for
    // example, Int.MAX_VALUE / 2 is 1073741823, and with n = 4 the remainder is 3, giving page
    // 1073741820, which maps to item 0.
    val initialPage = if (n > 1) pageCount / 2 - (pageCount / 2) % n else 0
    // The pageCount lambda returns a constant, so the count never changes while this state is
    // remembered.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount })

    // Keying on n and autoScroll cancels the running loop and starts a new one when either
    // changes; leaving composition also cancels it, which ends the while loop through isActive.
    LaunchedEffect(pagerState, n, viewModel.autoScroll) {
        if (n <= 1 || !viewModel.autoScroll) return@LaunchedEffect
        while (isActive) {
            // The wait comes before each step, so the first switch happens one interval after
            // display; a manual swipe does not restart the timer, and the next step counts from
            // whatever page is current.
            delay(autoScrollIntervalMs)
            // 页数足够大，+1 仍在循环范围内，index 取模对应数据
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 9.widthDpIntToPx())
            .padding(horizontal = 13.widthDpIntToPx())
            .height(53.widthDpIntToPx())
    ) {
        // drawShadow sits before clip in the chain, so the clip applies only to the modifiers
        // after it and the shadow is not cut off by the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawShadow(
                    color = Color(0x0F1D1E26),
                    cornerRadius = 2.widthDpIntToPx(),
                    blurRadius = 9.widthDpIntToPx(),
                    offsetY = 4.widthDpIntToPx()
                )
                .clip(RoundedCornerShape(4.widthDpIntToPx()))
                .background(if (isDarkTheme) semanticColors.cardBackground else Color.White)
        ) {
            // 标题图片：地址为空时使用本地占位图
            val titleImageUrl = viewModel.titleImageUrl.takeUnless { it.isNullOrBlank() }
            // model is either the remote URL string or a local mipmap resource id; a null or blank
            // URL falls back to the bundled image.
            VocAsyncImage(
                model = titleImageUrl ?: R.mipmap.ic_top_stories_title,
                contentDescription = viewModel.title,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(
                        width = 81.widthDpIntToPx(),
                        height = 53.widthDpIntToPx()
                    ),
                contentScale = ContentScale.FillBounds
            )

            // 右侧竖向切换文字：点击按 router 跳转
            VerticalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 76.widthDpIntToPx(),
                        end = 16.widthDpIntToPx()
                    )
            ) { page ->
                val current = viewModel.newsList[page % n]
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // 文案取 router 的标题，没有时为空
                    val articleText = current.router?.title ?: ""
                    // 暗色主题用 textPrimary，否则用深灰字色
                    val textColor =
                        if (isDarkTheme) semanticColors.textPrimary
                        else Color(0xFF1A1A1A)
                    // An item without a router makes the tap a no-op; navigation uses the
                    // application-wide context rather than the composition's context.
                    val onClick: () -> Unit = onClick@{
                        val router = current.router ?: return@onClick
                        IntentUtil.startActivityByRouter(ComposeBaseApplication.context, router)
                    }
                    // Titles longer than two lines are cut with an ellipsis; a missing router
                    // title shows as empty text, yet the row stays in the pager.
                    VocText(
                        text = articleText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onClick(onClick),
                        color = textColor,
                        fontSize = textSizeSp(12),
                        lineHeight = textSizeSp(17),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
    }


}
