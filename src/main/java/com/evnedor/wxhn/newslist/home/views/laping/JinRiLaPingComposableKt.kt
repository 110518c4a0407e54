/*
 * Renders a home-feed block with a title row and a looping horizontal carousel of comment cards.
 * JinRiLaPingComposable draws the header, which opens either a collection or a list. Below it sits
 * a pager whose pages map onto item.items by modulo and advance every five seconds, and each page
 * hands off to JinRiLaPingItemComposable. That card lays a dark-mode-aware background under an
 * author row, the comment text, a dashed divider from drawDashedDivider and an original-article
 * line. Taps go through the private helpers at the bottom, each reading a different router or link
 * from the item model.
 */
package com.evnedor.wxhn.newslist.home.views.laping

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.noRippleClickable
import cn.com.elrotor.composebase.dimen.textSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalUseSemanticColors
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws the header, the carousel only when items exist, and a thin divider; colors come from the
 * semantic theme locals when LocalUseSemanticColors is set, otherwise from fixed values.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingComposable(item: JinRiLaPingComposableModel) {
    val context = LocalContext.current
    // Composition-bound scope for the auto-scroll animation; the LaunchedEffect below is keyed on
    // currentPage, which changes partway through a scroll and restarts the effect, while a job
    // launched in this scope keeps running.
    val scope = rememberCoroutineScope()
    // 页数取较大值，配合取余实现循环轮播
    val pagerState = rememberPagerState(pageCount = { 60000 })
    // Item count used as the modulo divisor; it is read only inside the pager, which is composed
    // only when the list is non-empty, so the division never sees zero.
    val n = item.items.size
    val colors = LocalXhnSemanticColors.current
    val useSemanticColors = LocalUseSemanticColors.current
    Column(modifier = Modifier) {
        // 标题
        Row(
            modifier = Modifier
                .clickable { openCollection(item) }
                .fillMaxWidth()
                .padding(
                    start = widthDpIntToPx(13),
                    top = widthDpIntToPx(9),
                    end = widthDpIntToPx(13),
                    bottom = widthDpIntToPx(6)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            VocText(
                text = "今日辣评",
                color = if (useSemanticColors) colors.titleTextColor else Color.Black,
                fontSize = textSp(15),
                fontWeight = FontWeight.ExtraBold,
                lineHeight = textSp(21)
            )
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.mipmap.ic_zhuanti_list_arrow),
                contentDescription = "更多",
                modifier = Modifier
                    .width(widthDpIntToPx(7))
                    .height(widthDpIntToPx(11))
            )
        }
        // Carousel
        if (item.items.isNotEmpty()) {
            // Start padding of 13 and end padding of 56 leave part of the following card visible
            // beside the current one; the pager state starts at page 0, so the first card shown is
            // item 0.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier,
                contentPadding = PaddingValues(start = widthDpIntToPx(13), end = widthDpIntToPx(56)),
                pageSpacing = widthDpIntToPx(5)
            ) { page ->
                // 在onClick中捕获当前页面的数据
                val currentItem = item.items[page % n]

                Column(
                    modifier = Modifier
                        .height(widthDpIntToPx(150))
                        .clip(RoundedCornerShape(widthDpIntToPx(3)))
                        .clickable {
                            // Taps on the card background open the comment's own router; the
                            // avatar, time, reply button, content text and original-article line
                            // carry their own click handlers, which take the tap where they sit.
                            openPagerItem(context, currentItem)
                        }
                ) {
                    JinRiLaPingItemComposable(currentItem)
                }
                // 每 5 秒自动翻到下一页
                LaunchedEffect(pagerState.currentPage) {
                    // Because the effect is keyed on currentPage, a manual swipe restarts it, so
                    // the five seconds always count from the latest page change.
                    delay(5000L)
                    scope.launch {
                        // The target is the next page, so the pager always moves forward and
                        // page % n maps it back to an item. The 0f is the page offset fraction.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1, 0f)
                    }
                }
            }
        }

        // Divider below the block, 0.5dp tall and inset 13 on each side.
        Box(
            modifier = Modifier
                .padding(top = widthDpIntToPx(9))
                .padding(horizontal = widthDpIntToPx(13))
                .height(0.5.dp)
                .fillMaxWidth()
                .background(if (useSemanticColors) colors.dividerColor else Color(0xFFEEEEEE))
        )
    }
}

/**
 * Opens the collection page with its id, title and url when collection_id is set;
 * TextUtils.isEmpty treats null and "" alike, and both fall back to the full list.
 */
private fun openCollection(model: JinRiLaPingComposableModel) {
    if (!TextUtils.isEmpty(model.collection_id)) {
        //对接专题页
        VideoColletionUtil.openCollectionPage(
            model.collection_id,
            model.collection_title,
            model.collection_url
        )
    } else {
        SPIInstance.newsService.openLaPingList()
    }
}

/**
 * Draws one comment card filling its pager page: themed background, author row, comment text,
 * dashed divider and the original article title.
 */
@ExperimentalFoundationApi
@Composable
fun JinRiLaPingItemComposable(item: JinRiLaPingItemModel) {
    val context = LocalContext.current
    val isDarkMode = LocalDarkTheme.current

    Box(modifier = Modifier
        .fillMaxSize()
        .clip(RoundedCornerShape(widthDpIntToPx(3)))) {
        // 背景图：拉伸填满
        VocAsyncImage(
            model = if (isDarkMode) R.mipmap.ic_laping_bg_dark else R.mipmap.ic_laping_bg,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(modifier = Modifier.fillMaxSize()) {
            // 头部信息区域
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = widthDpIntToPx(9),
                            top = widthDpIntToPx(13),
                            end = widthDpIntToPx(9)
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar falls back to pc_default_head; both it and the time text beside
                    // it call requireLoginToOpen for the author's home page.
                    VocAsyncImage(
                        model = item.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(widthDpIntToPx(24))
                            .clip(CircleShape)
                            .clickable { requireLoginToOpen(context, item) },
                        contentScale = ContentScale.Crop,
                        defaultImg = R.mipmap.pc_default_head,
                        size = PICTURE_SIZE.MIDDLE
                    )
                    VocText(
                        text = item.time ?: "",
                        modifier = Modifier
                            .padding(start = widthDpIntToPx(4))
                            .clickable { requireLoginToOpen(context, item) },
                        color = if (isDarkMode) Color(0xFF828282) else Color(0xFF777777),
                        fontSize = textSp(11),
                        lineHeight = textSp(15)
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // The reply button goes through routeNewsItem, which chooses between the news
                    // page and a web view by news type.
                    VocText(
                        text = "我来跟评",
                        modifier = Modifier
                            .clip(RoundedCornerShape(widthDpIntToPx(3)))
                            .background(if (isDarkMode) Color(0xFF252525) else Color.White)
                            .padding(horizontal = widthDpIntToPx(7), vertical = widthDpIntToPx(5))
                            .noRippleClickable { routeNewsItem(item, context) },
                        color = if (isDarkMode) Color(0xFF626262) else Color(0xFF777777),
                        fontSize = textSp(9),
                        fontFamily = null,
                        textAlign = TextAlign.Center,
                        lineHeight = textSp(12)
                    )

                }
                // 正文
                Box(
                    modifier = Modifier
                        .padding(top = widthDpIntToPx(12))
                        .fillMaxWidth()
                        .height(widthDpIntToPx(38))
                ) {
                    // The surrounding box has a fixed height of 38, and the text is centered in it
                    // and cut to two lines with an ellipsis, so long comments do not change the
                    // card height.
                    VocText(
                        text = item.content ?: "",
                        modifier = Modifier
                            .padding(horizontal = widthDpIntToPx(17))
                            .align(Alignment.Center)
                            .clickable { openRouterDirect(item, context) },
                        color = if (isDarkMode) Color(0xFFD1D1D1) else Color(0xFF1A1A1A),
                        fontSize = textSp(14),
                        fontFamily = null,
                        lineHeight = textSp(17),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
            // 分隔线
            Canvas(
                modifier = Modifier
                    .padding(widthDpIntToPx(9))
                    .fillMaxWidth()
                    .height(0.5.dp)
            ) {
                // Passes this Canvas DrawScope, whose size is the padded width by 0.5dp, to the
                // dashed-line helper.
                drawDashedDivider(isDarkMode, this)
            }
            // The box and its text share the same handler, so taps in the box padding also open
            // the original article.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = widthDpIntToPx(9), end = widthDpIntToPx(7))
                    .noRippleClickable { openItemRouter(context, item) }
            ) {
                VocText(
                    text = buildAnnotatedString {
                        // Label and title get separate span styles; only the label color follows
                        // dark mode.
                        withStyle(SpanStyle(color = if (isDarkMode) Color(0xFFD1D1D1) else Color(0xFF626262))) {
                            append("原文: ")
                        }
                        withStyle(SpanStyle(color = Color(0xFF828282))) {
                            // A missing target, router or title leaves an empty title after the
                            // label.
                            append(item.target?.router?.title ?: "")
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = widthDpIntToPx(9))
                        .align(Alignment.Center)
                        .noRippleClickable { openItemRouter(context, item) },
                    fontSize = textSp(11),
                    lineHeight = textSp(16),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
    }
}

/**
 * 绘制虚线分隔线
 */
private fun drawDashedDivider(isDarkMode: Boolean, drawScope: DrawScope) {
    // Draws one horizontal line through the vertical middle of the canvas, from x 0 to the full
    // width.
    with(drawScope) {
        val dividerColor = Color(if (isDarkMode) 0xFF1F1F1F else 0xFFE6C7C7)
        // Stroke width is 0.5dp in pixels but never under 0.5px; the dash pattern alternates dash
        // and gap of equal length widthDpIntToPx(3), with phase 0.
        drawLine(
            color = dividerColor,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = 0.5.dp.toPx().coerceAtLeast(0.5f),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(widthDpIntToPx(3).toPx(), widthDpIntToPx(3).toPx()), 0f
            )
        )
    }
}

// 辅助函数
private fun openPagerItem(context: Context, item: JinRiLaPingItemModel) {
    // Uses the comment item's own router, unlike openItemRouter, which uses the router of the
    // target article.
    IntentUtil.startActivity(context, item.router)
}

private fun openItemRouter(context: Context, item: JinRiLaPingItemModel) {
    // Either target or its router may be null; the possibly null value is passed on as is.
    IntentUtil.startActivity(context, item.target?.router)
}

private fun requireLoginToOpen(context: Context, item: JinRiLaPingItemModel) {
    // Does nothing unless userHomeEnabled is set; otherwise loads the login service and opens the
    // home page for item.userId, with false as the last argument.
    if (ComposeBaseApplication.userHomeEnabled) {
        VocServiceLoader.load(ILoginService::class.java).openUserHome(context, item.userId, false)
    }
}

private fun routeNewsItem(item: JinRiLaPingItemModel, context: Context) {
    // Kotlin's nullable equals is null-safe, so a missing target, router, newsType or code
    // compares unequal and takes the web-view branch; only code "1" opens the router with
    // scrollToComment set.
    if (item.target?.router?.newsType?.code.equals("1")) {
        val router = item.target?.router
        router?.scrollToComment = true
        IntentUtil.startActivity(context, router)
    } else {
        // The elvis return leaves the function when link is null, so no web view opens and nothing
        // else happens.
        SPIInstance.newsService.openWebView(
            openUrl = item.link ?: return,
            showToolsBar = true
        )
    }
}

private fun openRouterDirect(item: JinRiLaPingItemModel, context: Context) {
    val router = item.target?.router
    // Sets scrollToComment on the target's router without checking its news type, then opens it;
    // with a null router the flag step is skipped and null is passed on.
    router?.scrollToComment = true
    IntentUtil.startActivity(context, router)
}
