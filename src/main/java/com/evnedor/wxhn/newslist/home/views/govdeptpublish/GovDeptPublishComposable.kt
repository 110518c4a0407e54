/*
 * Builds one home-feed card that shows government-department publications. The outer composable
 * draws the card frame, the title row and an optional "more" link, then hands the same item to the
 * content composable. The content composable shows a row of department thumbnails above a pager
 * with one page per department, and each page lists up to three tappable entries. A remembered
 * pageIndex is shared between the thumbnail row and the pager, and two LaunchedEffects keep that
 * index and the pager's current page in step in both directions. Every colour, background, border
 * and shadow depends on the dark-theme flag.
 */
package com.evnedor.wxhn.newslist.home.views.govdeptpublish

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.defaultShadow
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.launch

/**
 * Takes the whole view model for one card; the card keeps no state of its own, and all selection
 * state lives in GovDeptPublishContentComposable.
 */
@Composable
fun GovDeptPublishComposable(item: GovDeptPublishViewModel) {
    val colors = LocalSemanticColors.current
    val dark = LocalDarkTheme.current

    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .padding(top = widthDpIntToPx(13))
            .padding(horizontal = widthDpIntToPx(13)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 3.dp top padding sits outside the shadow modifier, so in light mode the shadow has
        // room to draw above the card instead of being cut off by the outer Column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 3.dp, start = 0.dp, end = 0.dp, bottom = 0.dp)
                // 亮色绘制阴影；暗色不绘制
                .then(if (dark) Modifier else Modifier.defaultShadow())
        ) {
            // The 235 minimum height keeps every card at least this tall even when the pager page
            // below has few or no entries.
            androidx.compose.foundation.layout.Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = widthDpIntToPx(235))
                    // 暗色铺纯色底；亮色用图片背景
                    .then(
                        if (dark) Modifier.background(Color(0xFF191919))
                        else Modifier.paint(
                            painterResource(id = R.mipmap.ic_gov_dept_item_bg),
                            contentScale = ContentScale.FillBounds
                        )
                    )
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = widthDpIntToPx(9), top = widthDpIntToPx(13), end = widthDpIntToPx(9)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null title is shown as an empty string, so the row still lays out and the
                    // "more" button keeps its place at the right.
                    Text(
                        text = item.title ?: "",
                        modifier = Modifier.weight(1f),
                        color = Color(if (dark) 0xFFD1D1D1 else 0xFF000000),
                        fontSize = textSizeSp(14),
                        fontWeight = FontWeight.Bold,
                        lineHeight = textSizeSp(18)
                    )
                    // The title's weight pushes the "more" button to the right end however long the
                    // title is.

                    if (item.showMore == "1") {

                        // The "more" button appears only when showMore is exactly "1"; null or any
                        // other value hides it.
                        Row(
                            modifier = Modifier
                                .padding(start = widthDpIntToPx(13))
                                // 暗色不描边
                                .then(if (dark) Modifier else Modifier.border(0.5.dp, Color(0xFFD8D8D8)))
                                .padding(
                                    start = widthDpIntToPx(5),
                                    top = widthDpIntToPx(2),
                                    end = widthDpIntToPx(5),
                                    bottom = widthDpIntToPx(2)
                                )
                                .vocClickable {
                                    // With a null or empty linkUrl the tap is consumed but nothing
                                    // opens, so the button stays visible and does nothing.
                                    if (!item.linkUrl.isNullOrEmpty()) {
                                        SchemeUtil.openScheme(ComposeBaseApplication.context, Uri.parse(item.linkUrl))
                                    }
                                }
                        ) {
                            VocText(
                                text = "更多",
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = if (dark) Color(0xFF666666) else Color(0xFF333333),
                                fontSize = textSizeSp(10)
                            )
                            Spacer(modifier = Modifier.width(widthDpIntToPx(3)))
                            Image(
                                painter = painterResource(id = R.mipmap.right_arrow_gray),
                                contentDescription = "arrow",
                                // 暗色下给箭头着色
                                colorFilter = if (dark) ColorFilter.tint(Color(0xFF666666)) else null,
                                modifier = Modifier
                                    .width(widthDpIntToPx(4))
                                    .align(Alignment.CenterVertically)
                            )
                        }
                    }
                }

                // Vertical gap between the title row and the thumbnail strip.
                Spacer(modifier = Modifier.height(widthDpIntToPx(10)))

                GovDeptPublishContentComposable(item)
            }
        }

        // 分隔线
        Spacer(
            modifier = Modifier
                .padding(top = widthDpIntToPx(13))
                .height(0.8.dp)
                .fillMaxWidth()
                .background(if (dark) colors.dividerColor else Color(0xFFECECEC))
        )
    }
}

/**
 * The lint suppression covers the scope.launch calls made from this composable's effects.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun GovDeptPublishContentComposable(item: GovDeptPublishViewModel) {

    val colors = LocalSemanticColors.current
    val dark = LocalDarkTheme.current
    // The thumbnail row's scroll state is hoisted so the page-change effect below can move the row
    // when the pager is swiped.
    val listState = rememberLazyListState()
    // Holds the index of the selected department. A thumbnail tap writes it, a pager swipe writes
    // it, and the indicator under each thumbnail reads it. It starts at 0, so the first department
    // is selected on first show.
    val pageIndex = remember {
        mutableStateOf(0)
    }
    val context = LocalContext.current
    // The item count is read once per composition and is used as the modulo divisor for pages. It
    // is only used inside the isNotEmpty branch, so it is never zero there.
    val itemCount = item.items.size
    // The page count is given as a lambda, so the pager reads the current list size each time;
    // there is exactly one page per department.
    val pagerState = rememberPagerState(pageCount = { item.items.size })
    val scope = rememberCoroutineScope()

    // With no departments, neither the strip nor the pager is drawn, and the modulo by itemCount
    // further down is never reached.
    if (item.items.isNotEmpty()) {
        LazyRow(
            modifier = Modifier.padding(start = widthDpIntToPx(9), end = widthDpIntToPx(9)),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(6)),
        ) {
            // Each thumbnail is 89 wide, and a tap only selects its index; the pager moves in
            // response through the pageIndex effect.
            itemsIndexed(item.items) { index, deptItem ->
                Column(
                    modifier = Modifier
                        .width(widthDpIntToPx(89))
                        .vocClickable {
                            pageIndex.value = index
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    VocAsyncImage(
                        deptItem.imageUrl,
                        modifier = Modifier
                            .width(widthDpIntToPx(89))
                            .height(widthDpIntToPx(58))
                    )

                    Spacer(modifier = Modifier.height(widthDpIntToPx(9)))
                    // Department names are limited to one centred line, so all thumbnails in the
                    // row share the same height.
                    VocText(
                        text = deptItem.name.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        color = if (dark) Color(0xFFD1D1D1) else Color.Black,
                        fontSize = textSizeSp(12),
                        textAlign = TextAlign.Center,
                        lineHeight = textSizeSp(15),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    // Alpha is used instead of removing the image, so unselected thumbnails keep
                    // the indicator's space and the row does not change height when the selection
                    // moves.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_gov_dept_item_indicator),
                        contentDescription = "up_arrow",
                        // 暗色下指示器着浅灰
                        colorFilter = if (dark) ColorFilter.tint(Color(0xFFB3B3B3)) else null,
                        modifier = Modifier
                            .padding(top = widthDpIntToPx(8))
                            .width(widthDpIntToPx(89))
                            .height(widthDpIntToPx(6))
                            // 仅选中项显示指示器
                            .alpha(if (pageIndex.value == index) 1f else 0f),
                    )
                }
            }
        }


        // The 8 top padding separates the pager from the indicator row above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = widthDpIntToPx(8)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This check repeats the outer guard; the pager is built only when there is at least
            // one department.
            if (item.items.isNotEmpty()) {
                HorizontalPager(
                    state = pagerState
                ) { page ->
                    Column(
                        modifier = Modifier
                            .defaultMinSize(minHeight = widthDpIntToPx(45))
                    ) {
                        // The page is always below the count, so the modulo returns the page
                        // unchanged. For example, page 2 with 5 departments gives 2 % 5 = 2, the
                        // third department's entries.
                        val routers = item.items[page % itemCount].itemData
                        // At most the first three entries are listed. If a department has two,
                        // both are shown; if it has none, the page keeps only its 45 minimum
                        // height.
                        routers.subList(
                            0,
                            minOf(routers.size, 3)
                        ).forEach { router ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = widthDpIntToPx(11))
                                    .padding(bottom = widthDpIntToPx(12))
                                    .vocClickable {
                                        // Each row opens its own entry through the router helper
                                        // with the composition's context.
                                        IntentUtil.openRouter(context, router)
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A small round bullet drawn with a clipped, filled Spacer instead
                                // of an image.
                                Spacer(
                                    modifier = Modifier
                                        .size(widthDpIntToPx(4))
                                        .clip(CircleShape)
                                        // 暗色用主题色
                                        .background(if (dark) colors.bulletColor else Color(0xFF9F9F9F))
                                )
                                VocText(
                                    text = router.title,
                                    modifier = Modifier
                                        .padding(start = widthDpIntToPx(8))
                                        .fillMaxWidth()
                                        .align(Alignment.CenterVertically),
                                    color = Color(if (dark) 0xFFD1D1D1 else 0xFF000000),
                                    fontSize = textSizeSp(14),
                                    lineHeight = textSizeSp(19),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Runs whenever the selected index changes, for example after a thumbnail tap, and animates
    // the pager to that page.
    LaunchedEffect(key1 = pageIndex.value) {
        scope.launch {
            // When the change came from a swipe, the pager is already on this page, so the check
            // skips a redundant animation.
            if (pageIndex.value != pagerState.currentPage) {
                pagerState.animateScrollToPage(pageIndex.value)
            }
        }
    }
    // Runs whenever the pager settles on a new page, whether the user swiped or the animation
    // above finished.
    LaunchedEffect(key1 = pagerState.currentPage) {
        // Copies a swipe's page back into the selection so the indicator follows it. When both
        // already match, the write is skipped, and the pageIndex effect is not triggered again in
        // a loop.
        if (pageIndex.value != pagerState.currentPage) {
            pageIndex.value = pagerState.currentPage
        }
        // Moves the thumbnail row so the selected thumbnail stays in view.
        scope.launch {
            if (pagerState.currentPage > 0) {
                // The row scrolls to the item before the current page, so one earlier thumbnail
                // stays visible at the leading edge. For example, page 3 of 5 gives (3 - 1) % 5 =
                // 2, putting the third thumbnail first. On page 0 the row is not scrolled.
                listState.scrollToItem((pagerState.currentPage - 1) % item.items.size)
            }
        }
    }
}
