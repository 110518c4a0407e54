/*
 * Renders a news-feed list card: a header with a title and a location link over a themed
 * background, a vertical pager that steps through the card's items three at a time along a
 * timeline, and a "查看更多" footer. ListcardViewModel supplies the items, title, location text and
 * outer-list scroll status. The click handlers branch on its type (32 or 28) to open a web page,
 * start an activity or switch channels, and they also report a monitor event. The pager and its
 * LaunchedEffect share pagerState: the effect moves forward one page every 3.5 seconds while the
 * outer list is not scrolling. Each page index wraps around the items by modulo, and each row's
 * connecting line is drawn by drawTimelineLine on a Canvas beneath a node image.
 */
package com.evnedor.wxhn.newslist.home.views.listcard

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.textSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import com.evnedor.wxhn.newslist.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ExperimentalFoundationApi
@Composable
fun ListCardComposable(item: ListcardViewModel) {
    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    val scope = rememberCoroutineScope()
    // The page count is far larger than any item list, so the pager can keep moving forward. Each
    // page index is mapped back onto the items by modulo below, so the content repeats in cycles.
    val pagerState = rememberPagerState(pageCount = { 60000 })

    // 每页显示3条数据
    val itemsPerPage = 3
    // Kept as a Double from ceil, so 7 items give ceil(7/3) = 3.0 pages. With no items it is 0.0,
    // the modulo below yields NaN, and NaN.toInt() is 0.
    val totalPages = kotlin.math.ceil(item.items.size.toDouble() / itemsPerPage)

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // 顶部背景区域
        Box(
            modifier = Modifier
                .padding(vertical = widthDpIntToPx(9))
                .fillMaxWidth()
        ) {
            // Stretched over the whole box so the background spans the header, pager and footer
            // stacked on top of it; the image is chosen by the dark-theme flag.
            vocAsyncImage(
                model = if (isDark) R.mipmap.ic_city_list_bg_dark else R.mipmap.ic_city_list_bg,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            // Box stacks its children, so this dashed hairline is drawn 42 below the box top,
            // beneath the header row and under the Column that follows.
            Canvas(
                modifier = Modifier
                    .padding(top = widthDpIntToPx(42))
                    .padding(horizontal = widthDpIntToPx(11))
                    .fillMaxWidth()
                    .height(0.5.dp)
            ) {
                drawDashedLine(isDark, this) // 虚线
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = widthDpIntToPx(10), bottom = widthDpIntToPx(8))
                        .padding(horizontal = widthDpIntToPx(11)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    vocAsyncImage(
                        model = R.mipmap.ic_city_list_tag,
                        modifier = Modifier
                            .padding(end = widthDpIntToPx(5))
                            .size(widthDpIntToPx(19))
                    )
                    // TextUtils.isEmpty is true for both null and an empty string, so the !! only
                    // runs on a non-empty title; otherwise the fixed fallback is shown.
                    VocText(
                        text = if (!TextUtils.isEmpty(item.title)) item.title!! else "市州精选",
                        fontSize = textSizeIntToSp(15),
                        color = Color(0xFFD48839),
                        modifier = Modifier,
                        lineHeight = textSizeIntToSp(21),
                        fontWeight = FontWeight.ExtraBold
                    )
                    // Tapping the location text or its arrow goes to reportCityLocationClick.
                    Row(
                        modifier = Modifier
                            .padding(start = widthDpIntToPx(4))
                            .clickable {
                                // 触发定位
                                reportCityLocationClick(item)
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        VocText(
                            text = item.locationText.value,
                            fontSize = textSizeIntToSp(9),
                            color = Color(0xFFD48839),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            lineHeight = textSizeIntToSp(13)
                        )
                        vocAsyncImage(
                            model = R.mipmap.ic_city_title_arrow,
                            modifier = Modifier
                                .padding(start = widthDpIntToPx(3))
                                .width(widthDpIntToPx(3))
                                .height(widthDpIntToPx(5))
                        )
                    }
                }

                //  内容部分：使用 Pager 实现滚动列表
                VerticalPager(
                    state = pagerState,
                    modifier = Modifier
                        .padding(top = widthDpIntToPx(15))
                        .fillMaxWidth()
                        .height(widthDpIntToPx(139)),
                    userScrollEnabled = false
                ) { page ->
                    // 计算当前页显示的3条数据
                    val startIndex = (page % totalPages).toInt() * itemsPerPage
                    // Clamped to the last item, so the final page may hold fewer rows. With 7
                    // items, page 5 gives 5 % 3.0 = 2, startIndex 6 and endIndex min(8, 6) = 6,
                    // which is one row. With no items, endIndex is -1 and the loop draws nothing.
                    val endIndex = minOf(startIndex + itemsPerPage - 1, item.items.size - 1)

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = widthDpIntToPx(11))
                    ) {
                        for (i in startIndex..endIndex) {
                            val cardItem = item.items[i]
                            // IntrinsicSize.Min makes the row as tall as its two-line text, so the
                            // timeline Box, which fills the max height, spans the whole row and
                            // its line can reach the row edges.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(IntrinsicSize.Min)
                                    .vocClickable({
                                        openListItem(context, item, cardItem)
                                    })
                            ) {
                                // The first flag is true for every row after the first, the second
                                // for every row before the last. In drawTimelineLine a true flag
                                // extends the segment to that edge. On a three-row page this gives
                                // node-to-bottom, then top-to-bottom, then top-to-node, which
                                // forms one joined line.
                                ListCardTimelineNode(i > startIndex, i < endIndex)
                                VocText(
                                    text = cardItem.title.toString(),
                                    fontSize = textSizeIntToSp(14),
                                    color = if (isDark) Color(0xFFD1D1D1) else Color.Black,
                                    modifier = Modifier.padding(
                                        start = widthDpIntToPx(7),
                                        bottom = widthDpIntToPx(9)
                                    ),
                                    lineHeight = textSizeIntToSp(19),
                                    maxLines = 2,
                                    minLines = 2
                                )
                            }
                        }
                    }
                }

                // 标题栏&查看更多
                TitleAndMore(item)
                // 间距
                Spacer(Modifier.height(widthDpIntToPx(9)))
            }
        }
        // 分割线
        Divider(
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(13))
                .fillMaxWidth()
                .height(0.5.dp),
            color = if (isDark) colors.divider else Color(0xFFEEEEEE)
        )
    }

    // 自动滚动逻辑
    LaunchedEffect(pagerState.currentPage, item.isListScrollInProgress.value) {
        // The effect restarts whenever the current page or the scroll status changes. Each
        // completed page change therefore begins a new 3.5 second wait, and a status change during
        // the wait cancels it and starts it over.
        delay(3500L)
        // Skipped while the outer list is SCROLLING; when the status changes, the effect runs
        // again and the pager resumes advancing.
        if (item.isListScrollInProgress.value != ListScrollStatus.SCROLLING) {
            // The animation runs in the composable's remembered scope rather than the effect's, so
            // it is not cancelled when the page change it causes restarts the effect.
            scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}

/**
 * 处理定位点击操作
 */
private fun reportCityLocationClick(model: ListcardViewModel) {
    // Outside the main app the tap does nothing: no page is opened and no event is reported.
    if (ComposeBaseApplication.isMainApp) {
        val adviceid = ChangeCityColumnLiveData.getCityAdviceId()
        val url =
            "https://h5.newsapp.example/newsservice/#/pages/rmt/citySelection?adviceid=${adviceid}"
        // Opens the city selection web page with the current city advice id, the same page that
        // the first item of a type 32 card opens in openListItem.
        SPIInstance.webService.openUrl(ComposeBaseApplication.appContext, url)

        SPIInstance.monitorService.reportEvent("city_card_location", MonitorParams.create().apply {
            put("city_name", model.cityName)
        })
    }
}

/**
 * 处理查看更多点击操作
 */
private fun onTitleMoreClick(model: ListcardViewModel) {
    // Any type other than 32 or 28 ignores the tap.
    when (model.type) {
        // 触发切换频道
        32 -> {
            // Switches the news channel to "hncity", then reports the event with the city name,
            // using an empty string when it is null.
            VocServiceLoader.load(INewsService::class.java).switchChannel("hncity")
            SPIInstance.monitorService.reportEvent("city_card_more", MonitorParams.create().apply {
                put("city_name", model.cityName ?: "")
            })
        }

        28 -> { // 24小时热点点击
            VocServiceLoader.load(INewsService::class.java).switchChannel("hour24")
            SPIInstance.monitorService.onEvent("24hot_card_more")
        }
    }
}

@Composable
private fun ListCardTimelineNode(
    hideTop: Boolean,
    hideBottom: Boolean
) {
    // The node size and top padding are shared with drawTimelineLine, so the drawn line meets the
    // node image at its vertical center.
    val nodeSize = widthDpIntToPx(5)
    val paddingTop = widthDpIntToPx(6)
    val isDark = LocalDarkTheme.current
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(nodeSize)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawTimelineLine(
                paddingTop,  // 上方间距
                nodeSize,
                hideTop,
                hideBottom,
                isDark,
                this
            )
        }
        // Drawn after the Canvas so the node image sits above the line, pinned to the top and
        // offset by the same paddingTop.
        Image(
            painter = painterResource(id = R.mipmap.ic_city_list_node),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = paddingTop)
                .size(nodeSize),
            contentScale = ContentScale.Fit
        )
    }
}

private fun drawDashedLine(isDark: Boolean, scope: DrawScope) {
    with(scope) {
        val dashColor = if (isDark) {
            Color(0xFF212121)
        } else {
            Color(0xFFF0E2B9)
        }
        // The vertical middle of the 0.5 dp tall canvas, so the stroke is centred in it.
        val y = size.height / 2

        // 设置虚线样式
        val strokeWidthPx = 0.5.dp.toPx().coerceAtLeast(0.5f)
        // Alternates equal dashes and gaps of 3 scaled units each, starting with a dash at the
        // left edge.
        val pathEffect = PathEffect.dashPathEffect(
            floatArrayOf(
                widthDpIntToPx(3).toPx(),  // 实线长度
                widthDpIntToPx(3).toPx()  // 间隔长度
            ),
            phase = 0f
        )

        drawLine(
            color = dashColor,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = strokeWidthPx,
            pathEffect = pathEffect
        )
    }
}

/**
 * Draws one timeline row's vertical segment at the horizontal center. nodeBottom is actually the
 * node's vertical center: with paddingTop 6 and nodeSize 5 converted to pixels, it is 6 + 2.5 =
 * 8.5. The segment starts at 0 when hideTop is true and at that center otherwise. It ends at the
 * full height when hideBottom is true and at that center otherwise. Stroke width is half a dp, at
 * least half a pixel.
 */
fun drawTimelineLine(
    paddingTop: Dp,
    nodeSize: Dp,
    hideTop: Boolean,
    hideBottom: Boolean,
    isDark: Boolean,
    scope: DrawScope
) {
    with(scope) {
        val centerX = size.width / 2
        val nodeTop = paddingTop.toPx()
        val nodeBottom = nodeTop + nodeSize.toPx() / 2
        val extendLength = 0.5.dp.toPx().coerceAtLeast(0.5f)

        val startY = if (hideTop) 0f else (nodeBottom)
        val endY = if (hideBottom) size.height else (nodeBottom)
        val color = if (isDark) {
            Color(0xFF645536)
        } else {
            Color(0xFFFED471)
        }

        // When both flags are false, as on a page with a single row, start and end are the same
        // point and no line is drawn.
        if (startY < endY) {
            drawLine(
                color = color,
                start = Offset(centerX, startY),
                end = Offset(centerX, endY),
                strokeWidth = extendLength
            )
        }
    }
}


/**
 * Footer row whose whole width is clickable and goes to onTitleMoreClick. It shows the "查看更多"
 * label between two 26-wide hairlines, with label and line colours chosen by the dark-theme flag.
 */
@Composable
fun TitleAndMore(item: ListcardViewModel) {
    val isDark = LocalDarkTheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .vocClickable({
                onTitleMoreClick(item)
            }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .size(widthDpIntToPx(26), 0.5.dp)
                .background(color = if (isDark) Color(0xFF424242) else Color(0xFFCCCCCC))
        )
        val color = if (isDark) {
            Color(0xFF535353) // 深色模式的浅灰色
        } else {
            Color(0xFFA3A3A3) // 浅色模式的灰色
        }
        VocText(
            text = "查看更多",
            fontSize = textSizeIntToSp(10),
            color = color,
            modifier = Modifier
                .padding(horizontal = widthDpIntToPx(3))
                .align(Alignment.CenterVertically),
            lineHeight = textSizeIntToSp(14)
        )
        Spacer(
            modifier = Modifier
                .size(widthDpIntToPx(26), 0.5.dp)
                .background(color = if (isDark) Color(0xFF424242) else Color(0xFFCCCCCC))
        )
    }
}

/**
 * Handles a tap on one pager row, according to the card's type. A type 32 card opens the city
 * selection web page for its first item and starts the item's router activity for the rest. A type
 * 28 card always starts the router activity. Each branch reports the item's title and news id as a
 * monitor event, and other types do nothing.
 */
private fun openListItem(context: Context, model: ListcardViewModel, item: ListcardItemViewModel) {
    when (model.type) {
        32 -> {
            // indexOf returns the index of the first equal element, so any item equal to the first
            // item also takes this web-page branch.
            if (model.items.indexOf(item) == 0) {
                // 市州精选
                val adviceid = ChangeCityColumnLiveData.getCityAdviceId()
                val url =
                    "https://h5.newsapp.example/newsservice/#/pages/rmt/citySelection?adviceid=${adviceid}"
                SPIInstance.webService.openUrl(ComposeBaseApplication.appContext, url)
                SPIInstance.monitorService.reportEvent("city_card_list", MonitorParams.create().apply {
                    put("news_title", item.title.toString())
                    put("news_id", item.router.newsId)
                    // The flag tells the two type 32 branches apart in the report: "1" for the web
                    // page and "0" for the activity.
                    put("is_city_h5", "1")
                })
            } else {
                IntentUtil.startActivity(context, item.router)
                SPIInstance.monitorService.reportEvent("city_card_list", MonitorParams.create().apply {
                    put("news_title", item.title.toString())
                    put("news_id", item.router?.newsId ?: "")
                    put("is_city_h5", "0")
                })
            }
        }
        // Type 28 has no special first item: every row starts its router activity and reports a
        // "24hot_card_list" event.
        28 -> {
            IntentUtil.startActivity(context, item.router)
            SPIInstance.monitorService.reportEvent("24hot_card_list", MonitorParams.create().apply {
                put("news_title", item.title.toString())
                put("news_id", item.router?.newsId ?: "")
            })
        }
    }
}
