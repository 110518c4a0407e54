/*
 * Renders a quick-topic block with three parts: a header row, an auto-advancing news carousel and
 * a thin divider. The header holds the topic title and a bordered "更多" link, and both open
 * item.router. The carousel appears only when the topic has news, and it maps its fixed 60000
 * pages onto the news list with page % count, so swiping forward wraps around. A LaunchedEffect
 * inside the pages moves the carousel one page forward every five seconds, but only while
 * item.composableStatus is ON_RESUMED. Colors use the theme's semantic colors in dark mode and
 * fixed values otherwise.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.kuaisuzhuanti

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.scaledTextSizeSp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


/**
 * 文件描述：快速专题Composable
 *
 * @ClassName: ZhuantiQuickComposable
 */

@Composable
@ExperimentalFoundationApi
fun ZhuantiQuickComposable(
    item: ZhuantiQuickViewModel
) {
    // Captured once so that the click lambdas below can pass it to IntentUtil.openRouter.
    val context = LocalContext.current
    // Scope tied to this composable rather than to any single LaunchedEffect. The auto-scroll is
    // launched here so that it survives the effect restarts it causes itself.
    val scope = rememberCoroutineScope()

    // Used only as the modulus in the pager's page lambda. That lambda runs only when the list is
    // non-empty, so count is never zero where it is used.
    val count = item.topic.news.size
    // 页数足够大，通过取模实现循环滑动
    val pagerState = rememberPagerState(
        pageCount = { 60000 }
    )

    // colors and isDark are read inside this theme block, so they come from what XhnTheme
    // provides. Every color choice below picks between the two values through isDark.
    XhnTheme {
        val colors = LocalSemanticColors.current
        val isDark = LocalDarkTheme.current

        // The outer column stacks the padded header and carousel above a divider that has its own
        // padding.
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 13.widthDpIntToPx(), top = 13.widthDpIntToPx())
            ) {
                // Header row. The title takes all remaining width through weight(1f), which pushes
                // the "更多" box to the right edge.
                Row(
                    modifier = Modifier
                        .padding(
                            end = 13.widthDpIntToPx(),
                            bottom = 7.widthDpIntToPx()
                        )
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 标题 - 点击标题整个区域跳转到专题页
                    VocText(
                        text = item.title.toString(),
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                IntentUtil.openRouter(context, item.router)
                            },
                        color = if (isDark) colors.textPrimary else Color.Black,
                        fontSize = 14.scaledTextSizeSp(FontSizeUtil.fontSize.value!!.toInt()),
                        fontWeight = FontWeight.Bold,
                    )

                    // The bordered "更多" box sends the user to the same router as the title. It has
                    // its own clickable because it sits outside the title's weighted area.
                    Row(
                        modifier = Modifier
                            .border(
                                width = 0.5.dp,
                                color = if (isDark) colors.divider else Color.LightGray
                            )
                            .padding(
                                start = 5.widthDpIntToPx(),
                                top = 2.widthDpIntToPx(),
                                end = 5.widthDpIntToPx(),
                                bottom = 2.widthDpIntToPx()
                            )
                            .clickable {
                                IntentUtil.openRouter(context, item.router)
                            },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // 更多 - 单独为更多添加点击事件
                        VocText(
                            text = "更多",
                            color = if (isDark) colors.textSecondary else Color(0xFF545454),
                            fontSize = 10.textSizeSp(),
                        )
                        // Arrow icon loaded from a local mipmap resource, drawn at 4 by 7 scaled
                        // units next to the "更多" text.
                        AsyncImage(
                            model = R.mipmap.icon_live_arrow,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 1.widthDpIntToPx())
                                .width(4.widthDpIntToPx())
                                .height(7.widthDpIntToPx())
                        )
                    }
                }

                // The pager is skipped entirely for an empty news list, which keeps the page %
                // count division from running with count of zero.
                val adapterItems = item.topic.news
                if (adapterItems.isNotEmpty()) {
                    // The end content padding of 24 leaves part of the next card visible. The
                    // pager starts at the default page 0, so swiping backward stops at the first
                    // item while forward swiping cycles through the list. For example, with 3 news
                    // items, page 4 shows news[1].
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .padding(end = 13.widthDpIntToPx())
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(end = 24.widthDpIntToPx()),
                        pageSpacing = 6.widthDpIntToPx(),
                    ) { page ->
                        val itemModel = item.topic.news[page % count]
                        // Each card opens its own news router, not the topic router used by the
                        // header.
                        Column(
                            modifier = Modifier
                                .clickable { IntentUtil.openRouter(context, itemModel.router) }
                        ) {
                            // The image is cropped to a fixed 159-unit height, so cards keep the
                            // same image size whatever the source aspect ratio.
                            VocAsyncImage(
                                model = itemModel.picture_url,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(159.widthDpIntToPx()),
                                contentScale = ContentScale.Crop,
                                crossfade = true
                            )
                            // The minimum height of 35 together with maxLines = 2 keeps cards with
                            // one-line and two-line titles close to the same height inside the
                            // pager.
                            VocText(
                                text = itemModel.title.toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 10.widthDpIntToPx())
                                    .defaultMinSize(minHeight = 35.widthDpIntToPx()),
                                color = if (isDark) colors.textPrimary else Color(0xFF131516),
                                fontSize = 14.scaledTextSizeSp(FontSizeUtil.fontSize.value!!.toInt()),
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // This effect runs in every composed page and restarts whenever
                        // currentPage or the composable status changes. Reaching a new page
                        // therefore requests the next one again after 5 seconds, which keeps the
                        // carousel advancing.
                        LaunchedEffect(
                            key1 = Unit,
                            key2 = pagerState.currentPage,
                            key3 = item.composableStatus.value
                        ) {
                            // A restart cancels this wait, so each page or status change starts a
                            // new 5 second countdown.
                            delay(5000L)
                            // The effect restarts when currentPage changes during the animation.
                            // If the scroll were called directly in the effect, that restart would
                            // cancel it. Launching it in the outer scope lets the animation
                            // finish.
                            scope.launch {
                                // 当composable进入resume状态才能滑动，否则pager卡住
                                if (item.composableStatus.value == ComposableStatus.ON_RESUMED) {
                                    // 滑动页面
                                    val targetPage = pagerState.currentPage + 1
                                    // The target is one page past the current page. For example,
                                    // if currentPage is 7 the pager moves to 8, which shows news[8
                                    // % count]. Wrap-around comes from the modulus, not from
                                    // resetting the page index.
                                    pagerState.animateScrollToPage(targetPage)
                                }
                            }
                        }
                    }
                }
            }

            // Divider 0.8dp high, inset 13 units on each side, separating this block from whatever
            // follows it in the list.
            Box(
                modifier = Modifier
                    .padding(top = 13.widthDpIntToPx())
                    .padding(horizontal = 13.widthDpIntToPx())
                    .fillMaxWidth()
                    .height(0.8.dp)
                    .background(if (isDark) colors.divider else Color(0xFFECECEC))
            )
        }
    }
}
