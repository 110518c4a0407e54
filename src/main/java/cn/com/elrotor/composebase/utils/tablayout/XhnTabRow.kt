/*
 * Builds a sideways-scrolling tab row on SubcomposeLayout, together with a tab, default bar pieces
 * and modifiers that place an indicator under a tab. The row measures each tab at its natural
 * width and stores each tab's pixel left edge and width in remembered state. An effect reads that
 * state to scroll the selected tab to the centre of the viewport. The same positions, as dp
 * TabPositions, feed the indicator slot, where tabIndicatorOffset pins a bar under one tab and
 * pagerTabIndicatorOffset slides it between tabs during a pager swipe.
 */
package cn.com.elrotor.composebase.utils.tablayout

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp

/** Where a tab lies in its row: its left edge and width. */
@Immutable
class TabPosition(val left: Dp, val width: Dp)

/**
 * Keys for the subcompose slots; each slot needs its own key within one measure pass.
 */
private enum class TabSlot { Tabs, Divider, Indicator, Back }

/**
 * The app's tab row: the tabs side by side at their own widths, scrolling sideways when they do
 * not fit (the selected one is scrolled into the middle), with [edgePadding] before the first and
 * after the last; the [divider] is drawn along the bottom and the [indicator] over the row, given
 * the [TabPosition]s; [backIconRes] is drawn after the tabs. The tabs are [tabs] or [content].
 */
@Composable
fun XhnTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    containerColor: Color = Color.Unspecified,
    background: Color = Color.Unspecified,
    edgePadding: Dp = 0.dp,
    tabHeight: Dp = Dp.Unspecified,
    indicator: @Composable (List<TabPosition>) -> Unit = { positions ->
        if (selectedTabIndex in positions.indices) {
            // The range check skips the indicator for an out-of-range selection, such as -1 or
            // before any tab has been measured.
            XhnTabRowDefaults.Indicator(Modifier.tabIndicatorOffset(positions[selectedTabIndex]))
        }
    },
    divider: @Composable () -> Unit = { XhnTabRowDefaults.Indicator() },
    backIconRes: @Composable () -> Unit = {},
    tabs: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = {}
) {
    // The first specified colour of the three colour parameters wins; when none is specified, no
    // background is drawn.
    val color = listOf(backgroundColor, containerColor, background).firstOrNull { it != Color.Unspecified }
    val scrollState = rememberScrollState()
    // Pixel (left, width) pairs written during measurement; keeping them in state lets the scroll
    // effect run again once real sizes exist.
    val positions = remember { mutableStateOf<List<Pair<Int, Int>>>(emptyList()) }
    LaunchedEffect(selectedTabIndex, positions.value) {
        val tab = positions.value.getOrNull(selectedTabIndex) ?: return@LaunchedEffect
        // Centres the tab in the viewport; e.g. left 300, width 100 and viewport 400 give 300 + 50
        // − 200 = 150, which is then clamped to the scrollable range.
        val target = tab.first + tab.second / 2 - scrollState.viewportSize / 2
        scrollState.animateScrollTo(target.coerceIn(0, scrollState.maxValue))
    }
    Row(
        modifier.then(if (color != null) Modifier.background(color) else Modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fill = false lets the tabs shrink to the room left beside the back icon, without being
        // stretched when they are narrower.
        SubcomposeLayout(
            Modifier
                .weight(1f, fill = false)
                .clipToBounds()
                .horizontalScroll(scrollState)
        ) { constraints ->
            val padding = edgePadding.roundToPx()
            val height = if (tabHeight != Dp.Unspecified) tabHeight.roundToPx() else null
            // No width bounds are set, so each tab takes its natural width; a specified tabHeight
            // fixes the height of every tab.
            val tabConstraints = Constraints(
                minHeight = height ?: constraints.minHeight,
                maxHeight = height ?: constraints.maxHeight
            )
            val placeables = subcompose(TabSlot.Tabs, tabs ?: content).map { it.measure(tabConstraints) }
            // Without a fixed height the row matches its tallest tab, raised to the incoming
            // minimum; with no tabs the row is exactly that minimum.
            val rowHeight = height ?: (placeables.maxOfOrNull { it.height } ?: 0).coerceAtLeast(constraints.minHeight)
            var left = padding
            // A running sum that starts after the leading padding; e.g. padding 16 and widths 80
            // and 120 give (16, 80) and (96, 120), with left ending at 216.
            val pixels = placeables.map { p -> (left to p.width).also { left += p.width } }
            // Adds the trailing padding, then widens the row so a short row still meets the
            // minimum width.
            val rowWidth = (left + padding).coerceAtLeast(constraints.minWidth)
            // The lists are compared first, so an unchanged measurement leaves the state alone; a
            // changed one makes the scroll effect run again.
            if (pixels != positions.value) positions.value = pixels
            val tabPositions = pixels.map { TabPosition(it.first.toDp(), it.second.toDp()) }
            layout(rowWidth, rowHeight) {
                placeables.forEachIndexed { i, p -> p.placeRelative(pixels[i].first, (rowHeight - p.height) / 2) }
                // The divider and the indicator are subcomposed during placement, once the row
                // size is known; the divider spans the full row width along the bottom.
                subcompose(TabSlot.Divider, divider).forEach {
                    val d = it.measure(Constraints(minWidth = rowWidth, maxWidth = rowWidth, maxHeight = rowHeight))
                    d.placeRelative(0, rowHeight - d.height)
                }
                subcompose(TabSlot.Indicator) { indicator(tabPositions) }.forEach {
                    // The indicator slot gets the whole row box, so its modifier can put a bar
                    // anywhere, usually under a tab.
                    it.measure(Constraints.fixed(rowWidth, rowHeight)).placeRelative(0, 0)
                }
            }
        }
        // Sits outside the scrolling area, so it stays in place while the tabs scroll.
        backIconRes()
    }
}

/** [XhnTabRow] with the edge padding given in design units (0 = none). */
@Composable
fun XhnTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
    containerColor: Color = Color.Unspecified,
    background: Color = Color.Unspecified,
    edgePadding: Int,
    tabHeight: Dp = Dp.Unspecified,
    indicator: @Composable (List<TabPosition>) -> Unit = { positions ->
        if (selectedTabIndex in positions.indices) {
            XhnTabRowDefaults.Indicator(Modifier.tabIndicatorOffset(positions[selectedTabIndex]))
        }
    },
    divider: @Composable () -> Unit = { XhnTabRowDefaults.Indicator() },
    backIconRes: @Composable () -> Unit = {},
    tabs: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = {}
) = XhnTabRow(
    selectedTabIndex, modifier, backgroundColor, containerColor, background, edgePadding.dp, tabHeight,
    indicator, divider, backIconRes, tabs, content
)

/** One tab: selectable, showing [text] or [content] in the middle. */
@Composable
fun XhnTab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit = {}
) {
    // selectable with Role.Tab reports the selected state to accessibility and handles the click;
    // text wins over content when both are given.
    Box(
        modifier
            .selectable(selected = selected, enabled = enabled, role = Role.Tab, onClick = onClick)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        (text ?: content)()
    }
}

object XhnTabRowDefaults {
    /** A bar of [height] across its width, filled with [color] when one is given. */
    @Composable
    fun Indicator(modifier: Modifier = Modifier, height: Dp = 2.dp, color: Color = Color.Unspecified) {
        // With an unspecified colour the bar takes up space but draws nothing, so a colour must be
        // passed for it to show.
        Box(
            modifier
                .fillMaxWidth()
                .height(height)
                .then(if (color != Color.Unspecified) Modifier.background(color) else Modifier)
        )
    }

    /** A line of [thickness] across its width. */
    @Composable
    fun Divider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = Color.LightGray) {
        Box(modifier.fillMaxWidth().height(thickness).background(color))
    }
}

/** Puts the indicator under [currentTabPosition], as wide as the tab. */
fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier = layout { measurable, constraints ->
    val width = currentTabPosition.width.roundToPx()
    // The width is forced to the tab's width; the height keeps the incoming bounds, so the bar
    // keeps its own height.
    val placeable = measurable.measure(constraints.copy(minWidth = width, maxWidth = width))
    layout(constraints.maxWidth, constraints.maxHeight) {
        // The modifier keeps the whole slot size and places the bar at the tab's left edge, flush
        // with the bottom.
        placeable.placeRelative(currentTabPosition.left.roundToPx(), constraints.maxHeight - placeable.height)
    }
}

/**
 * Puts the indicator under the pager's tab and moves it, resizing between the two tabs' widths,
 * as the pages are swiped.
 */
fun Modifier.pagerTabIndicatorOffset(
    pagerState: PagerState,
    tabPositions: List<TabPosition>,
    pageIndexMapping: (Int) -> Int = { it }
): Modifier = layout { measurable, constraints ->
    if (tabPositions.isEmpty()) {
        layout(constraints.maxWidth, 0) {}
    } else {
        // Capped at the last tab, so mapped pages beyond the tabs reuse the final tab.
        val currentPage = minOf(tabPositions.lastIndex, pageIndexMapping(pagerState.currentPage))
        val currentTab = tabPositions[currentPage]
        val fraction = pagerState.currentPageOffsetFraction
        // The next tab is the neighbour for a positive offset fraction and the previous tab for a
        // negative one; at either end there is no neighbour, so the bar does not move.
        val otherTab = if (fraction > 0) tabPositions.getOrNull(currentPage + 1) else tabPositions.getOrNull(currentPage - 1)
        val amount = kotlin.math.abs(fraction)
        // Width and left edge are interpolated by the swipe amount; e.g. halfway from a tab at
        // left 0, width 80 to one at left 80, width 120 gives left 40, width 100.
        val width = (if (otherTab != null) lerp(currentTab.width, otherTab.width, amount) else currentTab.width).roundToPx()
        val left = (if (otherTab != null) lerp(currentTab.left, otherTab.left, amount) else currentTab.left).roundToPx()
        val placeable = measurable.measure(
            Constraints(minWidth = width, maxWidth = width, minHeight = 0, maxHeight = constraints.maxHeight)
        )
        // The modifier is at least the minimum height, and the bar is pushed down by any spare
        // height so it sits at the bottom.
        layout(constraints.maxWidth, maxOf(placeable.height, constraints.minHeight)) {
            placeable.placeRelative(left, maxOf(constraints.minHeight - placeable.height, 0))
        }
    }
}

/** [pagerTabIndicatorOffset] after [modifier]. */
fun xhnPagerTabIndicator(modifier: Modifier, pagerState: PagerState, tabPositions: List<TabPosition>): Modifier =
    modifier.pagerTabIndicatorOffset(pagerState, tabPositions)

fun XhnPagerTab(modifier: Modifier, pagerState: PagerState, tabPositions: List<TabPosition>): Modifier =
    modifier.pagerTabIndicatorOffset(pagerState, tabPositions)
