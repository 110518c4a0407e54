/*
 * Draws a row of equally wide cards, each a stretched background image with a vertical strip of
 * text bubbles drawn over it. AiServiceComposable reads the items, the auto-scroll flag and the
 * cursor from the view model and passes them to one AiServiceCard per item. Each card measures its
 * own width into a scale ratio and hands it to AiServiceBubblePager, which sizes every bubble, gap
 * and font by that ratio. The bubble pager loops endlessly by using a huge page count and picking
 * each bubble by page modulo the bubble count. Tapping a card opens its link.
 */
package com.evnedor.wxhn.newslist.home.views.aiservice

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableWithoutRipple
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSpacer
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Used when the caller passes a page count of zero or less.
 */
private const val DEFAULT_PAGE_COUNT = 2
/**
 * Base card width: dividing a card's real width by this gives the ratio that scales every size
 * written in base units.
 */
private const val CARD_BASE_WIDTH = 146
private const val CARD_BASE_HEIGHT = 79
/**
 * Applied through aspectRatio, so a card's height is its width times 79/146.
 */
private const val CARD_ASPECT_RATIO = 146f / 79f
/**
 * Bubble height and the gap between bubbles, in base units multiplied by dpRatio.
 */
private const val BUBBLE_SIZE_DP = 17
private const val PAGE_SPACING_DP = 3
private const val AUTO_SCROLL_DELAY_MS = 4_000L
private const val ANIMATION_DURATION_MS = 300

/**
 * AI专区气泡分页。
 */
@Composable
internal fun AiServiceBubblePager(
    item: AiServiceViewModel.AiServiceItemViewModel,
    pageCount: Int,
    autoScroll: Boolean,
    dropChild: String,
    dpRatio: Float
) {
    val bubbles = item.bubbles
    if (bubbles.isEmpty()) return
    // For example, a pageCount of 0 becomes 2, and 66 then caps it at the bubble count, so 3
    // bubbles with pageCount 5 show 3 rows and a single bubble shows 1.
    val availablePages = if (pageCount <= 0) DEFAULT_PAGE_COUNT else pageCount
    val visiblePageCount = availablePages.coerceIn(1, bubbles.size)
    // With more than one bubble the pager gets Int.MAX_VALUE pages, so it can keep scrolling
    // either way while pages map back onto bubbles by modulo.
    val realPageCount = if (bubbles.size > 1) Int.MAX_VALUE else 1
    val initialPage = if (bubbles.size > 1) {
        // Starts near the middle, rounded down to a multiple of the bubble count so the first
        // shown page is bubble 0; with 2 bubbles, 1073741823 minus 1 gives page 1073741822.
        realPageCount / 2 - realPageCount / 2 % bubbles.size
    } else {
        0
    }
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        initialPageOffsetFraction = 0f
    ) {
        realPageCount
    }

    // The keys restart the loop whenever the bubble count, the flag or the direction changes; a
    // single bubble or a false flag never scrolls.
    LaunchedEffect(pagerState, bubbles.size, autoScroll, dropChild) {
        if (!autoScroll || bubbles.size <= 1) return@LaunchedEffect
        while (isActive) {
            delay(AUTO_SCROLL_DELAY_MS)
            // A "down" cursor, in any letter case, steps to the previous page; any other value
            // steps to the next.
            val targetPage = if (dropChild.equals("down", ignoreCase = true)) {
                pagerState.currentPage - 1
            } else {
                pagerState.currentPage + 1
            }
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // The viewport fits exactly visiblePageCount bubbles plus the gaps between them; for 2 rows
    // that is 2*17 + 3 = 37 base units times dpRatio.
    VerticalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .height((visiblePageCount * BUBBLE_SIZE_DP + (visiblePageCount - 1) * PAGE_SPACING_DP).widthDpIntToPx * dpRatio),
        pageSize = PageSize.Fixed(BUBBLE_SIZE_DP.widthDpIntToPx * dpRatio),
        beyondViewportPageCount = visiblePageCount,
        pageSpacing = PAGE_SPACING_DP.widthDpIntToPx * dpRatio
    ) { page ->
        val bubble = bubbles[page % bubbles.size]
        // Only the current page is drawn fully opaque; the colours of other pages fade to 36%
        // alpha over 300 ms.
        val isCurrentPage = page == pagerState.currentPage
        val animationSpec = tween<Color>(
            durationMillis = ANIMATION_DURATION_MS,
            delayMillis = 0
        )
        val backgroundColor by animateColorAsState(
            targetValue = if (isCurrentPage) Color.White else Color.White.copy(alpha = 0.36f),
            animationSpec = animationSpec,
            label = "bubbleBackgroundColor"
        )
        val textColor by animateColorAsState(
            targetValue = if (isCurrentPage) Color(0xFF474241) else Color(0xFF474241).copy(alpha = 0.36f),
            animationSpec = animationSpec,
            label = "bubbleTextColor"
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(BUBBLE_SIZE_DP.widthDpIntToPx * dpRatio)
                .clip(RoundedCornerShape(16.widthDpIntToPx * dpRatio))
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            // A null bubble text shows as empty, and long text is cut to one line with an
            // ellipsis.
            VocText(
                text = bubble.text ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = textColor,
                fontSize = (9f * dpRatio).fontSizeSp,
                textAlign = TextAlign.Center,
                lineHeight = (dpRatio * 12f).fontSizeSp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * 单个AI专区卡片，图层动态展示。
 */
@Composable
internal fun AiServiceCard(
    item: AiServiceViewModel.AiServiceItemViewModel,
    isEvenIndex: Boolean,
    pageCount: Int,
    autoScroll: Boolean,
    dropChild: String,
    modifier: Modifier = Modifier
) {
    BoxWithConstraints(modifier = modifier) {
        // The card's measured width over the base width, never negative, so the base-unit sizes
        // below grow and shrink with the card.
        val ratio = (maxWidth / CARD_BASE_WIDTH.widthDpIntToPx).coerceAtLeast(0f)
        // Even-indexed cards place the bubbles toward the right edge and odd ones toward the left,
        // each inset 13 base units from that edge.
        val alignment = if (isEvenIndex) Alignment.CenterEnd else Alignment.CenterStart
        val offsetModifier = if (isEvenIndex) {
            Modifier.padding(end = 13.widthDpIntToPx * ratio)
        } else {
            Modifier.padding(start = 13.widthDpIntToPx * ratio)
        }
        // Stretched to fill the whole card, ignoring the image's own proportions, under the bubble
        // column.
        VocAsyncImage(
            model = item.icon,
            contentDescription = item.link,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // A 73-unit-wide column placed 31 units below the top that holds the bubble pager.
        Column(
            modifier = Modifier
                .padding(top = 31.widthDpIntToPx * ratio)
                .align(alignment)
                .then(offsetModifier)
                .width(73.widthDpIntToPx * ratio),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AiServiceBubblePager(
                item = item,
                pageCount = pageCount,
                autoScroll = autoScroll,
                dropChild = dropChild,
                dpRatio = ratio
            )
        }
    }
}

/**
 * AI专区列表。
 */
@Composable
fun AiServiceComposable(
    viewModel: AiServiceViewModel
) {
    val items = viewModel.items
    if (items.isEmpty()) return
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 9.widthDpIntToPx)
            .padding(horizontal = 13.widthDpIntToPx),
        horizontalArrangement = Arrangement.Start
    ) {
        val autoScroll = viewModel.autoScroll
        // A null cursor becomes an empty string, which scrolls forward.
        val dropChild = viewModel.cursor.orEmpty()
        // Every card gets the view model's pageIndex as its pageCount and takes an equal share of
        // the row's width.
        items.forEachIndexed { index, item ->
            AiServiceCard(
                item = item,
                isEvenIndex = index % 2 == 0,
                pageCount = viewModel.pageIndex,
                autoScroll = autoScroll,
                dropChild = dropChild,
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(CARD_ASPECT_RATIO)
                    .clickableWithoutRipple {
                        // Opens the card's link through the shared service, using the current
                        // context.
                        SPIInstance.service.open(context, item.link)
                    }
            )
            // Adds a gap only between cards, never after the last one.
            if (index < items.lastIndex) {
                ActionBarSpacer(6, Modifier)
            }
        }
    }
}
