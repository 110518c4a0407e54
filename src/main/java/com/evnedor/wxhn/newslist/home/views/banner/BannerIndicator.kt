/*
 * Draws the page indicators for a banner pager: a row of dots with a sliding highlight, a row of
 * chips that fill over time, and a row of dots where the current page becomes a filling ring.
 * Every indicator reads `PagerState` and maps `currentPage` into `[0, pageCount)` with
 * `coerceWrappedTo`, so a pager with more pages than `pageCount` still lines up with the dots. The
 * dot variant turns page and scroll fraction into an x offset through `wrappedScrollPosition`. The
 * two progress variants share one timing scheme: an `Animatable` resets to 0 on each page change
 * and fills linearly toward 1 over the configured interval, but only while the pager is not being
 * scrolled.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.hexToColor
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import com.evnedor.wxhn.newslist.R

/**
 * 轮播圆点指示器：
 * - 根据当前页和滚动偏移实时移动高亮点
 * - 支持渐变和普通图片两种选中样式
 */
@ExperimentalFoundationApi
@Composable
fun BannerDotIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    width: Dp = 8.dp,
    height: Dp = width,
    spacing: Dp = width,
    isGradient: Boolean = false,
) {
    // Returning here also keeps `coerceWrappedTo` from taking a remainder by zero, which would
    // throw for `Int`.
    if (pageCount <= 0) return

    // Both sizes are rounded to whole pixels, so one dot step in the offset is exactly `dotWidthPx
    // + spacingPx`.
    val dotWidthPx = with(LocalDensity.current) { width.roundToPx() }
    val spacingPx = with(LocalDensity.current) { spacing.roundToPx() }

    // `CenterStart` puts the overlay's resting x at the first dot and centers it vertically with
    // the row, so the offset alone decides which dot it covers.
    Box(modifier, contentAlignment = Alignment.CenterStart) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val dotModifier = Modifier.size(width, height)
            // These unfocused images only form the track; the highlight is a separate child drawn
            // on top.
            repeat(pageCount) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_banner_unfocus),
                    contentDescription = null,
                    modifier = dotModifier
                )
            }
        }
        // Both branches place the highlight the same way and differ only in how it is painted: a
        // clipped circle with a brush, or the focus image.
        if(isGradient){
            Box(
                modifier = Modifier
                    .offset {
                        // The lambda form of `offset` reads the pager state during placement, so
                        // scrolling moves the highlight without recomposing the row.
                        val scrollPosition = wrappedScrollPosition(
                            pagerState.currentPage,
                            pagerState.currentPageOffsetFraction,
                            pageCount
                        )
                        // With 8dp dots and 8dp spacing at density 2, one step is 32px, so a
                        // scroll position of 2.5 gives x = 80.
                        val xPos = ((spacingPx + dotWidthPx) * scrollPosition).toInt()
                        IntOffset(x = xPos, y = 0)
                    }
                    .size(width, height)
                    .clip(CircleShape)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                hexToColor("#FF583A"),
                                hexToColor("#FF583A"),
                                hexToColor("#FF583A"),
                            )
                        )
                    )
            )
        } else {
            Image(
                painter = painterResource(id = R.mipmap.icon_banner_focus),
                contentDescription = null,
                modifier = Modifier
                    .offset {
                        val scrollPosition = wrappedScrollPosition(
                            pagerState.currentPage,
                            pagerState.currentPageOffsetFraction,
                            pageCount
                        )
                        val xPos = ((spacingPx + dotWidthPx) * scrollPosition).toInt()
                        IntOffset(x = xPos, y = 0)
                    }
                    .size(width, height)
            )
        }
    }
}

/**
 * The chips before the current page are drawn full, the current chip fills over time, and the
 * later chips show only the track.
 */
@ExperimentalFoundationApi
@Composable
fun BannerProgressIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    width: Dp = 8.dp,
    height: Dp = width,
    spacing: Dp = width,
    colorHex: String = "#ffffff",
    trackAlpha: Float = 0.37f,
    fixedSize: Boolean = false,
    showProgress: Boolean = true,
) {
    if (pageCount <= 0) return

    // `lbo_time` is multiplied by 1000 to get milliseconds; a missing config gives 4000. The
    // `remember` has no keys, so the value is read only on first composition.
    val intervalMillis = remember { ((AppConfigInstance.appConfigData?.lbo_time ?: 4) * 1000).toInt() }
    val progressColor = remember(colorHex) { hexToColor(colorHex) }
    val trackColor = remember(colorHex, trackAlpha) {
        progressColor.copy(alpha = trackAlpha)
    }
    // `derivedStateOf` triggers recomposition only when the wrapped index changes, not on every
    // scroll frame.
    val pageIndex by remember(pagerState, pageCount) {
        derivedStateOf { pagerState.currentPage.coerceWrappedTo(pageCount) }
    }
    // Going non-idle cancels the filling effect below. The `Animatable` then keeps its current
    // value, so the fill pauses instead of resetting.
    val isIdle by remember(pagerState) { derivedStateOf { !pagerState.isScrollInProgress } }
    // The progress value runs from 0 to 1 for the current chip only. It does not advance the
    // pager; it only stays full once it reaches 1.
    val progress = remember { Animatable(0f) }

    // A page change, or a change in page count or interval, restarts the current chip from empty.
    LaunchedEffect(pageCount, pageIndex, intervalMillis) {
        progress.snapTo(0f)
    }

    // Restarts on page change and on every idle toggle, so a fill paused by a drag resumes when
    // the drag ends.
    LaunchedEffect(pageCount, pageIndex, isIdle, intervalMillis) {
        if (isIdle) {
            // The duration covers only the unfilled part. For example, a progress of 0.25 with
            // 4000 ms left animates over 3000 ms, keeping the total fill time close to the
            // interval.
            val remaining = ((1f - progress.value) * intervalMillis).toInt()
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = remaining.coerceAtLeast(0), easing = LinearEasing)
            )
        }
    }

    // For example, 5 pages with 8dp width and 8dp spacing give 40dp + 32dp = 72dp.
    val totalWidth = width * pageCount + spacing * (pageCount - 1).coerceAtLeast(0)
    // `defaultMinSize` lets a caller's modifier make the box wider, and the chips then stretch to
    // fill it. `size` pins the box to the natural width.
    val sizeModifier = if (fixedSize) {
        Modifier.defaultMinSize(totalWidth, height)
    } else {
        Modifier.size(totalWidth, height)
    }

    Box(
        modifier = modifier
            .then(sizeModifier)
            .drawWithCache {
                val spacingPx = spacing.toPx()
                // The chip height is capped at the box height, and the chip is centered vertically
                // in any extra space.
                val chipHeight = height.toPx().coerceAtMost(size.height).coerceAtLeast(0f)
                val chipTop = (size.height - chipHeight) / 2f
                // In stretch mode the free width is split evenly. For example, a 200px box with
                // 10px spacing and 5 pages gives (200 − 40) / 5 = 32px per chip.
                val itemWidth = if (fixedSize) {
                    ((size.width - spacingPx * (pageCount - 1)) / pageCount).coerceAtLeast(0f)
                } else {
                    width.toPx()
                }

                // `progress.value` and `pageIndex` are read inside the draw lambda, so the
                // animation only redraws this box and does not recompose it.
                onDrawBehind {
                    repeat(pageCount) { index ->
                        val left = index * (itemWidth + spacingPx)
                        drawRect(
                            color = trackColor,
                            topLeft = Offset(left, chipTop),
                            size = Size(itemWidth, chipHeight)
                        )

                        // For example, with `pageIndex` 2 and progress 0.5, chips 0 and 1 are
                        // full, chip 2 is half full, and chips 3 and 4 are empty.
                        val progressFraction = when {
                            index < pageIndex -> 1f
                            index == pageIndex -> progress.value.coerceIn(0f, 1f)
                            else -> 0f
                        }

                        // With `showProgress` false, only the tracks are drawn, although the
                        // timing still runs.
                        if (showProgress && progressFraction > 0f) {
                            drawRect(
                                color = progressColor,
                                topLeft = Offset(left, chipTop),
                                size = Size(itemWidth * progressFraction, chipHeight)
                            )
                        }
                    }
                }
            }
    )
}

/**
 * Forwards every argument unchanged to `BannerDotIndicator`.
 */
@ExperimentalFoundationApi
@Composable
fun BannerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    width: Dp = 8.dp,
    height: Dp = width,
    spacing: Dp = width,
    isGradient: Boolean = false,
) {
    BannerDotIndicator(
        pagerState = pagerState,
        pageCount = pageCount,
        modifier = modifier,
        width = width,
        height = height,
        spacing = spacing,
        isGradient = isGradient,
    )
}

/**
 * The current page shows a ring whose arc fills over the configured interval. Every other page
 * shows a small dot, centered in a slot of the same `ringSize`, so the row width does not depend
 * on which page is current.
 */
@ExperimentalFoundationApi
@Composable
fun BannerRingProgressIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    ringSize: Dp,
    dotSize: Dp,
    spacing: Dp,
    strokeWidth: Dp,
) {
    if (pageCount <= 0) return

    // This timing repeats `BannerProgressIndicator`: a reset on page change, and a linear fill
    // toward 1 for the remaining time while the pager is idle.
    val intervalMillis = remember { ((AppConfigInstance.appConfigData?.lbo_time ?: 4) * 1000).toInt() }

    val pageIndex by remember(pagerState, pageCount) {
        derivedStateOf { pagerState.currentPage.coerceWrappedTo(pageCount) }
    }
    val isIdle by remember(pagerState) { derivedStateOf { !pagerState.isScrollInProgress } }

    val progress = remember { Animatable(0f) }
    LaunchedEffect(pageCount, pageIndex, intervalMillis) { progress.snapTo(0f) }
    LaunchedEffect(pageCount, pageIndex, isIdle, intervalMillis) {
        if (isIdle) {
            // The coercion runs before `tween`, so the duration passed in is never negative.
            val remaining = ((1f - progress.value) * intervalMillis).toInt().coerceAtLeast(0)
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = remaining, easing = LinearEasing),
            )
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(pageCount) { itemIndex ->
            Box(
                modifier = Modifier.size(ringSize),
                contentAlignment = Alignment.Center,
            ) {
                // Only the chosen slot gets a `Canvas`, so only one ring reads `progress` at draw
                // time.
                if (itemIndex == pageIndex) {
                    Canvas(Modifier.size(ringSize)) {
                        val stroke = strokeWidth.toPx()
                        // A stroke is centered on its path, so shrinking the arc by one stroke
                        // width keeps it inside the box. For example, 20px with a 2px stroke gives
                        // an 18px arc starting 1px in.
                        val drawSize = (size.minDimension - stroke).coerceAtLeast(0f)
                        val ringLeft = (size.width - drawSize) / 2f
                        val ringTop = (size.height - drawSize) / 2f

                        // This first arc draws the full faint ring as a track under the progress
                        // arc.
                        drawArc(
                            color = Color.White.copy(alpha = 0.5f),
                            startAngle = -90f,
                            sweepAngle = 360f,
                            useCenter = false,
                            topLeft = Offset(ringLeft, ringTop),
                            size = Size(drawSize, drawSize),
                            style = Stroke(width = stroke),
                        )

                        // A start angle of −90 begins at the top, and the positive sweep fills
                        // clockwise. For example, a progress of 0.25 sweeps 90 degrees.
                        val sweep = 360f * progress.value.coerceIn(0f, 1f)
                        drawArc(
                            color = Color.White,
                            startAngle = -90f,
                            sweepAngle = sweep,
                            useCenter = false,
                            topLeft = Offset(ringLeft, ringTop),
                            size = Size(drawSize, drawSize),
                            style = Stroke(width = stroke),
                        )
                    }
                } else {
                    // `dotSize` can be smaller than `ringSize`; the box centers the dot inside its
                    // slot.
                    Image(
                        painter = painterResource(id = R.mipmap.ic_banner_dot),
                        contentDescription = null,
                        modifier = Modifier.size(dotSize),
                    )
                }
            }
        }
    }
}

/**
 * 计算高亮点的位置（以圆点个数为单位），首尾页之间滑动时按循环处理
 */
private fun wrappedScrollPosition(page: Int, offsetFraction: Float, pageCount: Int): Float {
    // With at most one page there is nowhere to move, so the highlight stays on the first dot.
    if (pageCount <= 1) return 0f
    val index = page.coerceWrappedTo(pageCount)
    val lastIndex = pageCount - 1
    // Dragging back from page 0 reports a negative fraction. With 5 pages and -0.3 the result is
    // 1.2, so the highlight slides across the row toward the last dot.
    return if (index == 0 && offsetFraction < 0f) {
        -offsetFraction * lastIndex
    } else if (index == lastIndex && offsetFraction > 0f) {
        // Dragging forward from the last page moves the highlight back toward dot 0. For example,
        // with 5 pages and a fraction of 0.25, the result is 4 × 0.75 = 3.0.
        lastIndex * (1f - offsetFraction)
    } else {
        (index + offsetFraction).coerceIn(0f, lastIndex.toFloat())
    }
}

/**
 * 将页码映射到 [0, count) 区间内（支持负数）
 */
private fun Int.coerceWrappedTo(count: Int): Int {
    // Kotlin's `%` keeps the sign of the dividend. For example, −1 % 5 is −1, which becomes 4, and
    // 7 % 5 is 2.
    val remainder = this % count
    return if (remainder < 0) remainder + count else remainder
}
