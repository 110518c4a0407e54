/*
 * Renders a block with up to two tabs of complaint items, built from the view model's `timings`
 * and `replys` lists, and a horizontal pager with one page per tab. Each list is first trimmed to
 * `componentCount` items, and a tab is added only when its trimmed list is not empty. One
 * `PagerState` is shared by three parts: the tab headers (which one is highlighted), the pager
 * itself, and the "更多" button (which tab's list activity to open). Each page converts its
 * complaints into `ComplaintViewModel` rows. Clicking a row is debounced, then it either shows a
 * toast for content under review or asks `xiangWenService` to open the detail page.
 */
package cn.com.elrotor.mobile.xiangwen.common.component

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocAnnotatedText
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.simpleClickable
import cn.com.elrotor.composebase.dimen.textSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.Complaint
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel
import cn.com.elrotor.mobile.xiangwen.common.component.list.XiangWenComponentListActivity
import cn.com.elrotor.mobile.xiangwen.utils.CommonViewModelConvertUtils
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenComponentViewModelV32
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

/**
 * 公共组件V3.2 Compose 版：「最新求助」「最新回复」两个 Tab，多于一个 Tab 时可左右切换，
 * 点击「更多」进入当前 Tab 的列表页。
 */
@Composable
fun XiangWenComponentComposableV32(viewModel: XiangWenComponentViewModelV32) {
    // Tabs are rebuilt from the view model on every recomposition. When both lists are empty the
    // function returns before emitting anything, so a pager with zero pages is never created.
    val tabs = buildTabs(viewModel)
    if (tabs.isEmpty()) return

    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current

    val coroutineScope = rememberCoroutineScope()
    // The page count comes from the same `tabs` list that the headers and the "更多" handler index
    // into. That keeps `currentPage` within the bounds of `tabs`, with 1 or 2 pages.
    val pagerState = rememberPagerState(
        pageCount = {
            tabs.size
        }
    )



    Column(
        Modifier
            .fillMaxWidth()
            .background(if (isDarkTheme) semanticColors.pageBackground else Color.White)
            .padding(top = widthDpIntToPx(13), bottom = widthDpIntToPx(13)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = widthDpIntToPx(13)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(widthDpIntToPx(18)),
                verticalAlignment = Alignment.Top
            ) {
                // `isSelected` is read from `pagerState.currentPage`, so the highlight follows
                // both header taps and swipes on the pager.
                tabs.forEachIndexed { index, xiangWenComponentTab ->
                    val isSelected = pagerState.currentPage == index
                    Box(
                        Modifier
                            .simpleClickable {
                                scrollToTab(pagerState, index, coroutineScope)
                            }, contentAlignment = Alignment.TopStart
                    ) {
                        if (isSelected) {
                            // The gradient is drawn before the title, so it sits behind the text.
                            // `matchParentSize` plus a 12 top padding limits it to the lower part
                            // of the title's box, fading from transparent to solid and back to
                            // transparent vertically.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .padding(top = widthDpIntToPx(12))
                                    .background(
                                        brush = Brush.verticalGradient(
                                            listOf(
                                                Color(0x00DDAF7C),
                                                Color(0xFFDDAF7C),
                                                Color(0x00DDAF7C)
                                            )
                                        )
                                    )
                            )
                        }
                        VocText(
                            text = xiangWenComponentTab.title,
                            color = if (isSelected) {
                                if (isDarkTheme) semanticColors.textPrimary else Color(0xFF252320)
                            } else if (isDarkTheme) {
                                semanticColors.textSecondary
                            } else Color(0xFF565554),
                            fontSize = textSizeIntToSp(14),
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                            lineHeight = textSizeIntToSp(17)
                        )
                    }
                }
            }

            // The weighted spacer takes all remaining width, which pushes the "更多" button to the
            // right end of the header row.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                Modifier
                    .border(
                        width = 0.5.dp,
                        color = if (isDarkTheme) semanticColors.divider else Color(0xFFDADADA),
                    )
                    .padding(horizontal = widthDpIntToPx(7), vertical = widthDpIntToPx(2))
                    .simpleClickable {
                        // Opens the list for whichever tab the pager shows at the moment of the
                        // click, not the tab that was first selected.
                        startTabListActivity(
                            tabs = tabs,
                            pagerState = pagerState,
                            context = context,
                            v = viewModel
                        )
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                VocText(
                    "更多",
                    color = if (isDarkTheme) semanticColors.textSecondary else Color(0xFF303030),
                    fontSize = textSizeIntToSp(12)
                )
                VocAsyncImage(
                    R.mipmap.xw_icon_arrow,
                    modifier = Modifier
                        .padding(start = widthDpIntToPx(3))
                        .width(widthDpDoubleToPx(4.5))
                        .height(widthDpDoubleToPx(7.5)),
                    colorFilter = if (isDarkTheme) {
                        ColorFilter.tint(semanticColors.textSecondary)
                    } else {
                        null
                    }
                )
            }
        }
        // With a single tab, swiping is turned off, so the only page cannot be dragged.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            userScrollEnabled = tabs.size > 1
        ) { page ->
            ComplaintPage(tabs[page].list)
        }
        // A thick separator below the block, using the divider colour in dark theme.
        Spacer(
            Modifier
                .background(if (isDarkTheme) semanticColors.divider else Color(0xFFF2F2F2))
                .fillMaxWidth()
                .height(widthDpIntToPx(3))
        )
    }
}

/**
 * Jumps to the page without animation. The coroutine is launched only when the target differs from
 * the current page, so tapping the tab already shown does nothing.
 */
private fun scrollToTab(
    pagerState: PagerState,
    index: Int,
    coroutineScope: CoroutineScope
) {
    if (pagerState.currentPage != index) {
        coroutineScope.launch {
            pagerState.scrollToPage(index)
        }
    }
}

private fun startTabListActivity(
    tabs: List<XiangWenComponentTab>,
    pagerState: PagerState,
    context: Context,
    v: XiangWenComponentViewModelV32
) {
    // `currentPage` indexes `tabs` directly. This holds because the pager's page count is
    // `tabs.size`.
    val selectedTab = tabs[pagerState.currentPage]
    context.startActivity<XiangWenComponentListActivity>(
        "title" to selectedTab.title,
        "tsType" to selectedTab.type,
        "tsFrom" to v.tsFrom
    )
}

/**
 * Order is fixed: the `timings` tab comes first with type "1", then the `replys` tab with type
 * "2". A `componentCount` that is null, zero or negative means no limit. For example, with
 * `componentCount` 3, five timings and no replys, the result is a single "最新求助" tab holding 3
 * items.
 */
private fun buildTabs(v: XiangWenComponentViewModelV32): List<XiangWenComponentTab> {
    val maxCount = v.componentCount?.takeIf { it > 0 }
    val result = mutableListOf<XiangWenComponentTab>()
    val newsList = limitComplaints(v.timings, maxCount)
    val commentList = limitComplaints(v.replys, maxCount)

    if (newsList.isNotEmpty()) {
        result.add(XiangWenComponentTab(title = "最新求助", type = "1", list = newsList))
    }
    if (commentList.isNotEmpty()) {
        result.add(XiangWenComponentTab(title = "最新回复", type = "2", list = commentList))
    }

    return result
}

/**
 * 条数限制不为空时各列表只取前 maxCount 条
 */
private fun limitComplaints(list: List<Complaint>, maxCount: Int?): List<Complaint> {
    // Example: with `maxCount` 3, a list of 5 yields its first 3 items, while a list of 2 is
    // returned whole. A null `maxCount` returns the list unchanged.
    return when {
        maxCount == null -> list
        maxCount < list.size -> list.take(maxCount)
        else -> list
    }
}

@Composable
private fun ComplaintPage(list: List<Complaint>) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The second argument to the converter is `index < list.lastIndex`, so every row except
        // the last gets a divider. It is also a `remember` key, so conversion reruns when the item
        // changes or the row becomes or stops being the last one. When the cast fails it yields
        // null, and that item is not drawn.
        list.forEachIndexed { index, item ->
            val complaint = remember(item, index < list.lastIndex) {
                CommonViewModelConvertUtils.toComplaintViewModel(item, index < list.lastIndex) as? ComplaintViewModel
            }
            if (complaint != null) {
                XiangWenComponentSubListComposable(complaint)
            }
        }
    }
}

/**
 * 列表项
 *
 * @param complaint 列表项数据
 */
@Composable
private fun XiangWenComponentSubListComposable(complaint: ComplaintViewModel) {
    val context = LocalContext.current
    val semanticColors = LocalSemanticColors.current
    val isDarkTheme = LocalDarkTheme.current
    // The click time is kept per row. Starting at 0 means the first click always passes the
    // debounce check.
    var lastClick by remember { mutableStateOf(0L) }
    Column(
        Modifier
            .clickable {
                val now = System.currentTimeMillis()
                // 800ms 内的重复点击不处理
                if (now - 800 >= lastClick) {
                    // Only a `reviewStatus` of exactly "0" shows the toast. A null, empty or any
                    // other status goes on to the detail page.
                    if (!TextUtils.isEmpty(complaint.reviewStatus) && "0" == complaint.reviewStatus) {
                        MyToast.show(context, "您发布的内容因处于审核中，请您在审核通过后再查看")
                    } else {
                        // When `xiangWenService` is null, no navigation happens, but `lastClick`
                        // is still updated below.
                        SPIInstance.xiangWenService?.gotoComplaintDetail(
                            complaint.detailId,
                            complaint.detailType,
                            complaint.detailUrl,
                            complaint.detailParams.toString()
                        )
                    }
                    lastClick = now
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `minLines` and `maxLines` are both 2, so every row has the same height whatever the
        // title length. Longer titles end with an ellipsis.
        VocText(
            text = complaint.composeTitle!!,
            modifier = Modifier.padding(widthDpIntToPx(13)),
            color = if (isDarkTheme) semanticColors.textPrimary else Color.Black,
            fontSize = textSizeIntToSp(14),
            lineHeight = textSizeIntToSp(19),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2
        )
        // 分缝线
        if (complaint.showDivider) {
            // The divider is inset by the same 13 horizontal padding as the title text, so it
            // lines up with the text rather than spanning the full width.
            Spacer(
                Modifier
                    .padding(horizontal = widthDpIntToPx(13))
                    .background(if (isDarkTheme) semanticColors.divider else Color(0xFFEEEEEE))
                    .fillMaxWidth()
                    .height(0.5.dp)
            )
        }
    }
}
