/*
 * Renders a three-tab news broadcast card: a row of tab images above a three-page pager. The pages
 * show hot-topic items (pastItems), a self-rotating 24-hour feed (items) and pushed headlines
 * (recentItems), each capped at MAX_NEWS_COUNT rows. takeActionV1 keeps the tab row, the shared
 * tab index and the outer pager in step, so it must receive the same state objects the card
 * renders. Every list page is built from AiBroadcastNewsRow and AiBroadcastViewAllRow, which swap
 * fixed light colors for theme colors in dark mode. The 24-hour page runs its own inner pager,
 * which advances on a timer unless the host list reports that it is scrolling.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.itemClickable
import cn.com.elrotor.composebase.composables.themedShadow
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Upper bound on rows per page. The 24-hour page applies it after rotating its list, and blank
 * titles drop out later, so a page can show fewer rows.
 */
const val MAX_NEWS_COUNT = 5
const val FLASH_NEWS_HOURS = 24
const val AUTO_SCROLL_SECONDS = 3.5f

/**
 * AI播报卡片入口
 * **/
@Composable
fun AiBroadcastComposableV1(item: AiBroadcastComposableModel) {
    val colors = LocalXhnSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    // The tab row, the tab index and the pager all start at 1, so the card opens on the 24-hour
    // tab and the sync effects find nothing to move on their first run.
    val lazyListState = rememberLazyListState(1)
    val tabIndex = remember { mutableStateOf(1) }
    // There are three pages, one per tab, and a page index always equals its tab index.
    val pagerState = rememberPagerState(1) { 3 }
    val bindingScope = rememberCoroutineScope()

    Column {
        Box(
            modifier = Modifier
                .padding(top = scaledDp(13))
                .padding(horizontal = scaledDp(13))
                .clip(RoundedCornerShape(scaledDp(3)))
                .themedShadow()
        ) {
            // A local holder that is rebuilt on every recomposition. Its title is lateinit and is
            // assigned in the loop below before any read.
            class tabModel {
                lateinit var title: String
                var icon: Int = 0
                var index: Int = 0
            }

            val titles = ArrayList<String>()
            titles.add("热点追踪")
            titles.add("24h快讯")
            titles.add("要闻推送")
            val tabImages = ArrayList<Int>()
            tabImages.add(R.mipmap.ic_ai_redianzhuizhong)
            tabImages.add(R.mipmap.ic_ai_24)
            tabImages.add(R.mipmap.ic_ai_zhubiantuijian)
            val tabList = ArrayList<tabModel>()
            // Pairs titles and icons by position, so both lists must keep the same order and hold
            // at least three entries. The index is what links a tab to its pager page.
            for (i in 0 until 3) {
                val tabModel = tabModel()
                tabModel.title = titles[i]
                tabModel.icon = tabImages[i]
                tabModel.index = i
                tabList.add(tabModel)
            }

            // In dark mode the theme background is used. Otherwise a fixed light color fills the
            // rounded area.
            Column(
                modifier = Modifier.background(
                    if (darkTheme) {
                        colors.backgroundColor
                    } else {
                        Color(0xFFFAF2F1)
                    }, RoundedCornerShape(scaledDp(3))
                )
            ) {
                // User scrolling of the tab row is disabled, so its position changes only through
                // takeActionV1.
                if (tabList.isNotEmpty()) {
                    //2.TAB
                    LazyRow(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = scaledDp(18)),
                        state = lazyListState,
                        contentPadding = PaddingValues(
                            start = scaledDp(5),
                            end = scaledDp(5)
                        ),
                        horizontalArrangement = Arrangement.spacedBy(scaledDp(10)),
                        userScrollEnabled = false
                    ) {
                        // A tap only sets tabIndex, and the pager follows through takeActionV1.
                        // The selected tab draws at full alpha and the others at half. Dark mode
                        // tints the icons with the theme text color.
                        items(tabList) { tab ->
                            Image(
                                painter = painterResource(id = tab.icon),
                                contentDescription = tab.title,
                                modifier = Modifier.clickable { tabIndex.value = tab.index },
                                alpha = if (tabIndex.value == tab.index) 1f else 0.5f,
                                colorFilter = if (darkTheme) ColorFilter.tint(colors.textColor) else null
                            )
                        }
                    }
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(scaledDp(11))
                            .background(Color.Transparent)
                    )
                    // Keeps the pager area at least 45 scaled dp tall whatever the current page
                    // renders.
                    Column(modifier = Modifier.defaultMinSize(minHeight = scaledDp(45))) {
                        // Pages map to tabs by position: 0 is hot tracking, 1 is the 24-hour feed,
                        // 2 is pushed headlines.
                        HorizontalPager(state = pagerState, pageSpacing = scaledDp(4)) { page ->
                            when (page) {
                                0 -> {
                                    morningNewsComposeV1(item)
                                }

                                1 -> {
                                    hor24ComposeV1(item)
                                }

                                2 -> {
                                    eveningNewsComposeV1(item)
                                }
                            }
                        }
                    }
                }
            }
        }
        // A thin divider drawn under the shadowed card, outside its clipped box.
        Spacer(
            modifier = Modifier
                .padding(top = scaledDp(13))
                .padding(horizontal = scaledDp(13))
                .fillMaxWidth()
                .height(0.8.dp)
                .background(if (darkTheme) colors.dividerColor else Color(0xFFECECEC))
        )
    }
    // 同步标签与分页位置
    takeActionV1(pagerState, lazyListState, tabIndex, bindingScope)
}

/**
 * 热点追踪
 * **/
@Composable
fun morningNewsComposeV1(item: AiBroadcastComposableModel) {
    val context = LocalContext.current
    val colors = LocalXhnSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    // A null or empty pastItems list shows a fixed-height placeholder with the tab title in place
    // of rows and the view-all link.
    if (!item.pastItems.isNullOrEmpty()) {
        Column(
            modifier = Modifier.padding(horizontal = scaledDp(13))
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                item.pastItems.take(MAX_NEWS_COUNT).forEach { news ->
                    AiBroadcastNewsRow(news.title, Color(0xFF000000)) {
                        // Prefers the item's router. Without one, it opens the in-app web page and
                        // passes the item's url under the "url" extra.
                        val router = news.router
                        if (router != null) {
                            IntentUtil.startActivity(context, router)
                        } else {
                            val intent = Intent(context, WebPageActivity::class.java)
                            intent.putExtra("url", news.url)
                            context.startActivity(intent)
                        }
                    }
                }
            }
            // The dash pattern draws 10 px, then leaves a 10 px gap, starting at phase 0. The line
            // runs along the top edge of a 1 dp canvas across the full width.
            val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            Canvas(
                Modifier
                    .fillMaxWidth()
                    .padding(top = scaledDp(11))
                    .height(1.dp)
            ) {
                drawLine(
                    color = if (darkTheme) colors.dividerColor else Color(0xFFD2D2D2),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    pathEffect = pathEffect
                )
            }

            AiBroadcastViewAllRow {
                // View all here opens the model's moreScheme.
                SchemeUtil.openScheme(item.moreScheme)
            }
        }
    } else {
        Box(
            modifier = Modifier
                .padding(scaledDp(13))
                .height(scaledDp(110))
                .fillMaxWidth()
                .background(if (darkTheme) colors.backgroundColor else Color.Yellow)
        ) {
            VocText(
                text = "热点追踪",
                modifier = Modifier.align(Alignment.Center),
                color = if (darkTheme) colors.textColor else Color.Unspecified,
                fontFamily = null
            )
        }
    }
}

/**
 * 24h快讯，自动轮播
 * **/
@Composable
fun hor24ComposeV1(item: AiBroadcastComposableModel) {
    val context = LocalContext.current
    val colors = LocalXhnSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    val scope = rememberCoroutineScope()
    // The inner pager starts at page 0 and only moves forward. With 60000 pages at one every 3.5
    // seconds, it can rotate for roughly 58 hours.
    val pagerState = rememberPagerState { 60000 }
    Column(
        modifier = Modifier.padding(horizontal = scaledDp(13))
    ) {
        // Swipes are disabled, so only the timed effect below turns the pages.
        HorizontalPager(state = pagerState, userScrollEnabled = false) { page ->
            Column(modifier = Modifier.fillMaxWidth()) {
                val all = item.items
                val count = all.count()
                // Each page is the list rotated to start at page % count. For example, with count
                // 7 and page 9, start is 2, so the rows are items 2 to 6. With count 3 and page 4,
                // start is 1, so the rows are items 1, 2, 0. An empty list gives start 0 and no
                // rows.
                val start = if (count == 0) 0 else page % count
                (all.drop(start) + all.take(start)).take(MAX_NEWS_COUNT).forEach { news ->
                    AiBroadcastNewsRow(news.title, Color(0xFF000000)) {
                        // Rows on this page always navigate through the item's link, with no
                        // web-page fallback.
                        IntentUtil.startActivity(context, news.link)
                    }
                }
            }
        }
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        Canvas(
            Modifier
                .fillMaxWidth()
                .padding(top = scaledDp(11))
                .height(1.dp)
        ) {
            drawLine(
                color = if (darkTheme) colors.dividerColor else Color(0xFFD2D2D2),
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                pathEffect = pathEffect
            )
        }

        AiBroadcastViewAllRow {
            // View all on this page asks the news service to refresh instead of navigating.
            SPIInstance.newsService.refresh()
        }
    }
    // Restarts whenever the page changes or the scroll status changes, and each restart resets the
    // 3.5-second wait. Each finished animation changes currentPage, which relaunches the effect
    // and produces the rotation loop.
    LaunchedEffect(pagerState.currentPage, item.isListScrollInProgress.value) {
        delay(3500L)
        // 列表滚动时不自动翻页
        if (item.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
            // Launches in the composition scope, not the effect's own scope. This way, the
            // currentPage change that occurs mid-animation restarts the effect without cancelling
            // the scroll in progress.
            scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}

/**
 * AI要闻推送
 * **/
@Composable
fun eveningNewsComposeV1(item: AiBroadcastComposableModel) {
    val context = LocalContext.current
    val colors = LocalXhnSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    // A null or empty recentItems list shows the same kind of placeholder, labelled with this
    // tab's title.
    if (!item.recentItems.isNullOrEmpty()) {
        Column(
            modifier = Modifier.padding(horizontal = scaledDp(13))
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // These rows use a dark grey instead of black in light mode. Clicks follow the
                // same router-or-web-page choice as hot tracking.
                item.recentItems.take(MAX_NEWS_COUNT).forEach { news ->
                    AiBroadcastNewsRow(news.title, Color(0xFF333333)) {
                        val router = news.router
                        if (router != null) {
                            IntentUtil.startActivity(context, router)
                        } else {
                            val intent = Intent(context, WebPageActivity::class.java)
                            intent.putExtra("url", news.url)
                            context.startActivity(intent)
                        }
                    }
                }
            }
            val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            Canvas(
                Modifier
                    .fillMaxWidth()
                    .padding(top = scaledDp(11))
                    .height(1.dp)
            ) {
                drawLine(
                    color = if (darkTheme) colors.dividerColor else Color(0xFFD2D2D2),
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    pathEffect = pathEffect
                )
            }

            AiBroadcastViewAllRow {
                // View all here only reports a click with this tab's title to the news service.
                SPIInstance.newsService.trackEveningNewsClick("要闻推送")
            }
        }
    } else {
        Box(
            modifier = Modifier
                .padding(scaledDp(13))
                .height(scaledDp(110))
                .fillMaxWidth()
                .background(if (darkTheme) colors.backgroundColor else Color.Yellow)
        ) {
            VocText(
                text = "要闻推送",
                modifier = Modifier.align(Alignment.Center),
                color = if (darkTheme) colors.textColor else Color.Unspecified,
                fontFamily = null
            )
        }
    }
}

@Composable
private fun AiBroadcastNewsRow(
    text: String?,
    color: Color,
    onClick: () -> Unit
) {
    // A null or blank title renders nothing, so the entry takes no row and takes no click.
    if (text.isNullOrBlank()) return
    val colors = LocalXhnSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    // A fixed 26 scaled dp height keeps every row the same size. The whole row is the click
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(scaledDp(26))
            .itemClickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A small rounded square drawn as a bullet before the title.
        Spacer(
            modifier = Modifier
                .size(scaledDp(4))
                .background(Color(0xFFEBC1C1), RoundedCornerShape(scaledDp(2)))
        )

        // The title takes the remaining width on a single line and is ellipsized when it is too
        // long. Dark mode replaces the caller's color with the theme text color.
        VocText(
            text = text,
            modifier = Modifier
                .padding(start = scaledDp(7))
                .weight(1f),
            color = if (darkTheme) colors.textColor else color,
            fontSize = fontSizeSp(14),
            fontFamily = null,
            lineHeight = fontSizeSp(17),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
private fun AiBroadcastViewAllRow(onClick: () -> Unit) {
    val colors = LocalXhnSemanticColors.current
    val darkTheme = LocalDarkTheme.current
    // The label and the arrow share this color: the theme highlight in dark mode and a fixed red
    // in light mode.
    val fontColor = if (darkTheme) {
        colors.highlightColor
    } else {
        Color(0xFFE32416)
    }
    Row(
        modifier = Modifier.padding(vertical = scaledDp(9)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weighted spacers on both sides center the label. Only the inner row responds to
        // taps, so the empty sides are not clickable.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clickable {
                    onClick()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            VocText(
                text = "查看全部",
                modifier = Modifier
                    .padding(end = scaledDp(3))
                    .align(Alignment.CenterVertically),
                color = fontColor,
                fontSize = fontSizeSp(12),
                fontFamily = null,
                lineHeight = fontSizeSp(14)
            )
            // In light mode the arrow keeps its own colors. Dark mode tints it to match the label.
            Image(
                painter = painterResource(id = R.mipmap.ic_arrow_right_red),
                contentDescription = null,
                modifier = Modifier
                    .size(scaledDp(3), scaledDp(6))
                    .align(Alignment.CenterVertically),
                colorFilter = if (darkTheme) {
                    ColorFilter.tint(fontColor)
                } else {
                    null
                }
            )
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Two-way sync between the outer pager and the tab index. When the pager lands on a new page, the
 * tab index takes the pager's target page and the tab row scrolls to it. When the tab index
 * changes, for example from a tap, the pager animates to that page.
 */
@Composable
fun takeActionV1(
    pagerState: PagerState,
    listState: LazyListState,
    indexCur: MutableState<Int>,
    coroutineScope: CoroutineScope
) {
    // currentPage changes partway through a swipe or animation. Reading targetPage gives the page
    // the pager is heading for, so the tab highlights its destination early.
    LaunchedEffect(pagerState.currentPage) {
        // The check avoids writing an equal value. After a tap, the pager already heads for the
        // tapped tab, so the index stays as it is and only the row scroll runs.
        if (indexCur.value != pagerState.targetPage) {
            indexCur.value = pagerState.targetPage
            Logcat.D(
                "LumenAI",
                "pagerState.currentPage = ${pagerState.currentPage}_____pagerState.targetPage = ${pagerState.targetPage}"
            )
        }

        // The tab row scroll is launched in the caller's scope, so a later restart of this effect
        // does not cancel it.
        coroutineScope.launch {
            listState.animateScrollToItem(indexCur.value)
        }
    }
    // After a swipe, this effect runs as well, but the pager is already heading for that page, so
    // the animation has little or no distance left to cover.
    LaunchedEffect(indexCur.value) {
        coroutineScope.launch {
            pagerState.animateScrollToPage(indexCur.value)
        }
    }
}
