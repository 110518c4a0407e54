/*
 * Renders a featured block: a header row that opens the block's own target, then a horizontal
 * pager of image cards with overlaid titles, then a thin divider. With two or more items, the
 * pager imitates endless looping: it reports loopPageCount pages, starts near the middle, and maps
 * each page back to an item with a modulo. Two LaunchedEffects drive the pager. One moves a
 * looping pager off page 0. The other auto-advances after autoScrollDelayMillis, but only while
 * the pager is not dragged, the outer list is not scrolling and the composable status is
 * ON_RESUMED.
 */
package com.evnedor.wxhn.newslist.home.views.jingxuan

import cn.com.elrotor.mobile.common.views.vocAsyncImage
import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.offsetForPage
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ListScrollStatus
import cn.com.elrotor.composebase.theme.LocalIsDarkTheme
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.composebase.theme.XhnTheme
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.utils.FontSizeUtil
import cn.com.elrotor.mobile.common.views.PICTURE_SIZE
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsTitle
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil
import kotlinx.coroutines.delay
import kotlin.math.absoluteValue

/**
 * Recomposes from the JingXuanViewModel; the pager state it remembers is shared by the page
 * transform and both auto-scroll effects.
 */
@ExperimentalFoundationApi
@Composable
fun JingXuanComposable(item: JingXuanViewModel) {
    val context = LocalContext.current
    val originPageCount = item.items.size
    // Only two or more items loop; with one item the pager has a single page, and with none the
    // pager is not composed at all (see the isNotEmpty check below).
    val isInfiniteScroll = originPageCount > 1
    val initialPage = initialPageIndex(isInfiniteScroll, originPageCount)
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageCountOf(isInfiniteScroll, originPageCount) },
    )
    // Tracks whether the user is dragging the pager; it is a key of the auto-scroll effect, so a
    // drag cancels a pending advance and its end starts a new one.
    val isPagerDragged by pagerState.interactionSource.collectIsDraggedAsState()

    XhnTheme {
        val colors = LocalXhnSemanticColors.current
        val isDarkTheme = LocalIsDarkTheme.current

        // Chooses a target by priority: a non-empty url goes first to SchemeUtil and falls back to
        // the web service with the application context; otherwise a non-empty collection_id opens
        // the collection; otherwise the router is started with the local context.
        fun openJingXuanItem(context: Context, item: JingXuanViewModel) {
            if (!TextUtils.isEmpty(item.url)) {
                if (!SchemeUtil.handleScheme(item.url)) {
                    SPIInstance.webService.openUrl(
                        ComposeBaseApplication.appContext,
                        item.url
                    )
                }
            } else if (!TextUtils.isEmpty(item.collection_id)) {
                VideoColletionUtil.openCollection(
                    item.collection_id,
                    item.collection_title,
                    item.collection_url,
                )
            } else
                IntentUtil.startByRouter(
                    context,
                    item.router,
                )
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(top = dimenDp(9))
            ) {
                Row(
                    modifier = Modifier
                        .clickable { openJingXuanItem(context, item) }
                        .fillMaxWidth()
                        .padding(start = dimenDp(13), end = dimenDp(13), bottom = dimenDp(6)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NewsTitle(
                        item,
                        fontSize = 15,
                        maxLines = 2,
                        lineHeight = 21,
                        textColor = if (isDarkTheme) colors.textPrimary else Color.Black,
                        rowScope = this,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    Image(
                        painterResource(R.mipmap.ic_zhuanti_list_arrow),
                        "更多",
                        Modifier
                            .width(dimenDp(7))
                            .height(dimenDp(11))
                    )
                }
                // The pager and both effects exist only when there are items, so the modulo by
                // originPageCount below never runs with a zero count.
                if (item.items.isNotEmpty()) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = dimenDp(13), end = dimenDp(13)),
                        contentPadding = PaddingValues(end = dimenDp(43)),
                        pageSpacing = dimenDp(6),
                    ) { page ->
                        fun applyPageTransform(
                            pagerState: PagerState,
                            page: Int,
                            scope: GraphicsLayerScope,
                        ) {
                            // Takes the absolute page offset from offsetForPage; clamping to 0..1
                            // means any page one or more positions away gets the minimum effect.
                            val pageOffset = offsetForPage(pagerState, page).absoluteValue
                            val fraction = 1f - pageOffset.coerceIn(0f, 1f)
                            // Worked values: offset 0 gives alpha 1 and scaleX 1; offset 0.5 gives
                            // alpha 0.85 and scaleX about 0.948; offset 1 or more gives alpha 0.7
                            // and scaleX 0.8958333. Only width is scaled, so card height stays at
                            // 144dp.
                            scope.alpha = lerp(0.7f, 1f, fraction)
                            scope.scaleX = lerp(0.8958333f, 1f, fraction)
                        }

                        fun openItem(context: Context, item: JingXuanViewModel.JingXuanItemViewModel) {
                            IntentUtil.startByRouter(context, item.router)
                        }

                        // Maps the virtual page to a real item; for example, with 3 items, page
                        // 30001 gives index 1, and the start page 30000 gives index 0.
                        val index = page % originPageCount
                        val data = item.items[index]

                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimenDp(144))
                                .graphicsLayer { applyPageTransform(pagerState, page, this) }
                                .clip(RoundedCornerShape(dimenDp(3)))
                                .clickable { openItem(context, data) },
                        ) {
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .height(dimenDp(144)),
                            ) {
                                vocAsyncImage(
                                    url = data.imageUrl,
                                    placeholder = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                    crossfade = true,
                                    pictureSize = PICTURE_SIZE.BIG,
                                )
                                // A 48dp strip at the bottom of the card shades from transparent
                                // to 0xCC black behind the title.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(dimenDp(48))
                                        .background(
                                            brush = Brush.verticalGradient(
                                                colors = listOf(
                                                    Color(0),
                                                    Color(0xCC000000)
                                                )
                                            )
                                        )
                                        .padding(
                                            start = dimenDp(9),
                                            top = dimenDp(3),
                                            end = dimenDp(13),
                                            bottom = dimenDp(3)
                                        )
                                        .align(Alignment.BottomStart),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    VocText(
                                        data.title.toString(),
                                        Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.CenterVertically),
                                        Color(0xFFFFFFFF),
                                        fontSizeSp(15, FontSizeUtil.fontSize.value!!.toInt()),
                                        lineHeight = dimenSp(17),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                    )
                                }
                            }
                        }
                    }
                    // rememberPagerState uses initialPage only when the state is first created, so
                    // a pager first built with one item stays at page 0 when more items arrive;
                    // this effect then moves it to the aligned middle page.
                    LaunchedEffect(originPageCount, isInfiniteScroll) {
                        if (isInfiniteScroll && pagerState.currentPage == 0) {
                            pagerState.scrollToPage(
                                initialPageIndex(
                                    true,
                                    originPageCount,
                                ),
                            )
                        }
                    }
                    val isListScrolling = item.isListScrollInProgress.value
                    val composableStatus = item.composableStatus.value
                    // Every key change cancels the running block and starts it again. Keying on
                    // settledPage gives each settled page a fresh delay, so the pager advances one
                    // page per interval.
                    LaunchedEffect(
                        isInfiniteScroll,
                        isPagerDragged,
                        isListScrolling,
                        composableStatus,
                        pagerState.settledPage,
                    ) {
                        // These checks stop auto-scroll for a single item, during a drag, while
                        // the outer list scrolls, and whenever the status is not ON_RESUMED; a key
                        // change restarts the effect when the condition clears.
                        if (!isInfiniteScroll) return@LaunchedEffect
                        if (isPagerDragged) return@LaunchedEffect
                        if (isListScrolling == ListScrollStatus.SCROLLING) return@LaunchedEffect
                        if (composableStatus != ComposableStatus.ON_RESUMED) return@LaunchedEffect

                        delay(autoScrollDelayMillis)
                        // Re-checks after the wait, because a scroll may have begun during the
                        // delay without changing any key.
                        if (pagerState.isScrollInProgress) return@LaunchedEffect

                        val nextPage = pagerState.currentPage + 1
                        // Near the end of the virtual range the pager jumps back to the middle
                        // without animation. For example, with 3 items, page 59999 has no next
                        // page, so it returns to 30000, which shows the same item index as the
                        // next page would have (60000 % 3 = 0).
                        if (nextPage < pagerState.pageCount) {
                            pagerState.animateScrollToPage(nextPage)
                        } else {
                            pagerState.scrollToPage(
                                initialPageIndex(true, originPageCount),
                            )
                        }
                    }
                }
            }
            // The divider is 0.5dp tall and inset 13dp on both sides; in dark theme it uses the
            // theme divider colour.
            Spacer(
                Modifier
                    .padding(top = dimenDp(9))
                    .padding(horizontal = dimenDp(13))
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(if (isDarkTheme) colors.divider else Color(0xFFEBEBEE))
            )
        }
    }
}

// Starts in the middle of the loop range, aligned to the first item, so the pager can scroll both ways.
private fun initialPageIndex(isInfiniteScroll: Boolean, originPageCount: Int) =
    if (isInfiniteScroll) loopPageCount / 2 - (loopPageCount / 2) % originPageCount else 0

/**
 * Without looping the count is the real item count, raised to at least 1 so that an empty list
 * still gives a valid pager count.
 */
private fun pageCountOf(isInfiniteScroll: Boolean, originPageCount: Int) =
    if (isInfiniteScroll) loopPageCount else originPageCount.coerceAtLeast(1)

/**
 * A large finite page count stands in for endless scrolling; the auto-advance effect wraps back to
 * the middle before the last page.
 */
const val loopPageCount = 60_000
/**
 * Wait in milliseconds after a page settles before the pager moves to the next one automatically.
 */
const val autoScrollDelayMillis = 3_500L
