/*
 * Lets a bottom sheet take drag distance that nested scrolling children pass up. Upward drags are
 * offered to the sheet before the child scrolls, and leftover downward drags after it; each moves
 * the sheet through dragBy in a launched coroutine. Before a fling the sheet is settled. The state
 * captured at the last pre-scroll decides whether the fling velocity is kept.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 处理sheetState的嵌套滚动
 */
class SheetNestedScrollConnection(
    private val sheetState: BottomSheetState,
    private val scope: CoroutineScope
) : NestedScrollConnection {
    private var previousValue: BottomSheetValue? = null

    private fun onScroll(available: Offset): Offset =
        when {
            // The move is taken only while it keeps the offset at or above zero. For example,
            // offset 30 with a drag of -50 gives -20, so nothing is consumed and the child
            // scrolls.
            sheetState.offset + available.y >= 0f -> {
                scope.launch {
                    sheetState.dragBy(available.y)
                }
                // The full y is reported as consumed at once, before the launched dragBy runs.
                Offset(0f, available.y)
            }
            else -> {
                Offset.Zero
            }
        }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {  // 子内容滚动后，剩余的向下拖动量交给sheet处理
        return if (source == NestedScrollSource.Drag && available.y > 0f) {
            onScroll(available)
        } else {
            Offset.Zero
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {// 当子内容滚动之前的处理，可根据自己业务需求进行一些拦截处理
        previousValue = sheetState.currentValue
        return if (source == NestedScrollSource.Drag && available.y < 0f) {
            onScroll(available)
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (!sheetState.isAnimationRunning && sheetState.offset != 0f) {
            sheetState.settle()
        }
        // When the sheet was fully expanded before scrolling and isn't peeked now, don't fling.
        // This no fling zone depends on the previous state of the sheet.
        return if (
            previousValue == BottomSheetValue.Expanded &&
            sheetState.currentValue != BottomSheetValue.Peeked
        ) {
            Velocity.Zero
        } else {
            available
        }
    }
}
