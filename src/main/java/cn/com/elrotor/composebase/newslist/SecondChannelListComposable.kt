/*
 * Overlays a horizontal row of selectable channel chips on top of the page content and keeps the
 * selected chip in step with a pager. The selected index lives in remembered state. Tapping a chip
 * sets it, and one effect scrolls the pager to that page. A second effect copies the pager's
 * current page back into the selection and scrolls the chip row to follow it. When there is no
 * outer collapsible header, a nested-scroll connection reads the content's scroll deltas and
 * slides the row out of view by up to its own height.
 */
package cn.com.elrotor.composebase.newslist

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.dimen.textSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun SecondChannelListComposable(
    index:Int,
    pagerState:PagerState,
    radioNameList : List<String>,
    offset:Int = 0,
    content: @Composable () -> Unit
) {
    // The chip row and its scroll handling appear only when there are at least two names;
    // otherwise the content is shown on its own.
    if (radioNameList.size > 1) {
        val xhnColors = LocalSemanticColors.current

        val isDark = LocalDarkTheme.current
        // 被选中的 index
        val selectedRadioIndexState = remember { mutableStateOf(0) }
        // 没有外部折叠头部时为 true, 此时 nav 条会随内容滑动而隐藏
        var headerOffSet = LocalCollapsibleHeaderState.current == null

        // 在内容是ScrollView/List时, 下滑nav栏会隐藏起来
        var heightDp = widthDpIntToPx(45)
        // The height is converted to pixels once so that the scroll clamp below works in the same
        // unit as the scroll deltas.
        val heightPx = with(LocalDensity.current) { heightDp.toPx() }
        // This is keyed on headerOffSet, so the row's offset resets to 0 whenever an outer
        // collapsible header appears or goes away.
        var topBarOffsetPx = remember(headerOffSet) { mutableStateOf(0f) }
        val nestedScrollConnection = remember(headerOffSet) {
            object : NestedScrollConnection {
                /**
                 * Nothing is consumed here, so the content still scrolls by the full delta. Only
                 * the row's offset tracks it, clamped to the range from -heightPx to 0. For
                 * example, with heightPx 120 and an offset of -100, a delta of -50 gives -150,
                 * which is clamped to -120; a delta of +30 then gives -90.
                 */
                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    val delta = available.y
                    val newOffset = topBarOffsetPx.value + delta
                    topBarOffsetPx.value = newOffset.coerceIn(-heightPx, 0f)

                    return Offset.Zero
                }
            }
        }
        val coroutineScope = rememberCoroutineScope()
        var lazyListState = rememberLazyListState()

        var modifier =
            Modifier
                .fillMaxSize()
                .then(if (headerOffSet) Modifier.nestedScroll(nestedScrollConnection) else Modifier)

        // The content is placed first so that the LazyRow, placed after it at TopStart, is drawn
        // over its top edge.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            content()
            // Reassigning the variable affects only the LazyRow, because the outer Box has already
            // taken the earlier value. The offset lambda reads the state during placement, so the
            // row moves without this block recomposing.
            modifier = Modifier
                .height(heightDp)
                .fillMaxWidth()
                .then(if (headerOffSet) Modifier.offset {
                    IntOffset(
                        0,
                        topBarOffsetPx.value.roundToInt()
                    )
                } else Modifier)
                .background(xhnColors.pageBackground)
            LazyRow(
                modifier = modifier,
                state = lazyListState,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The first chip gets an extra 6 units of leading space, every chip is preceded by
                // 7, and the last is followed by 13.
                itemsIndexed(radioNameList) { itemIndex, item ->
                    if (itemIndex == 0) {
                        Spacer(modifier = Modifier.width(widthDpIntToPx(6)))
                    }
                    Spacer(modifier = Modifier.width(widthDpIntToPx(7)))
                    val isSelected = selectedRadioIndexState.value == itemIndex
                    val textSize = textSizeIntToSp(13)

                    // 根据是否选中切换背景色
                    Box(
                        modifier = Modifier
                            .clickable {
                                selectedRadioIndexState.value = itemIndex
                            }
                            .withBackground(
                                corners = 2,
                                backgroundColor = if (isSelected) Color(0xFFE53929) else {
                                    if (isDark) xhnColors.surface else Color(0xFFF9F9F9)
                                }
                            )
                            .padding(
                                vertical = widthDpIntToPx(5),
                                horizontal = widthDpIntToPx(13)
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The text is white on the red selected chip, and for unselected chips it
                        // follows the theme in the same way as the background.
                        val textColor = when {
                            isSelected -> Color.White
                            isDark -> xhnColors.textPrimary
                            else -> Color(0xFF74767A)
                        }
                        VocText(text = item, color = textColor, fontSize = textSize)
                    }
                    if (itemIndex == radioNameList.size - 1) {
                        Spacer(modifier = Modifier.width(widthDpIntToPx(13)))
                    }

                }
            }
        }
        // This restarts on every change of the selection. It skips the pager scroll when the pager
        // is already on that page, so the two effects do not keep triggering each other.
        LaunchedEffect(selectedRadioIndexState.value) {
            coroutineScope.launch {
                if (selectedRadioIndexState.value != pagerState.currentPage ) {
                    pagerState.scrollToPage(
                        selectedRadioIndexState.value
                    )
                }
            }
        }
        // This restarts whenever the pager settles on a new page, whether from a swipe or from the
        // effect above, and copies that page into the selection.
        LaunchedEffect(pagerState.currentPage) {
            if (selectedRadioIndexState.value != pagerState.currentPage ) {
                selectedRadioIndexState.value = pagerState.currentPage
            }

            coroutineScope.launch {
                // The row is scrolled so that the chip before the current one comes first, keeping
                // one earlier chip in view; on page 0 the row is not moved.
                if (pagerState.currentPage > 0) {
                    lazyListState.animateScrollToItem(pagerState.currentPage - 1)
                }
            }
        }
    } else {
        // Without a chip row, no nested-scroll handling is attached either.
        content()
    }
}

/** Fills the background with [backgroundColor], its corners rounded by [corners] design units. */
internal fun Modifier.withBackground(corners: Int, backgroundColor: Color): Modifier =
    background(backgroundColor, RoundedCornerShape(widthDpIntToPx(corners)))
