package cn.com.elrotor.composebase.composables.parentpriorscrollcolumn

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlinx.coroutines.CoroutineScope

/**
 * Lets the parent column take a scroll before its child list: an upward scroll first moves the
 * parent until the header is pinned (the parent at its end), then the child scrolls; a downward
 * scroll goes to the child first and what the child leaves moves the parent back.
 */
class ParentPriorScrollNestedScrollConnection(
    private val parentScrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y >= 0f || !parentScrollState.canScrollForward) return Offset.Zero
        val consumed = parentScrollState.dispatchRawDelta(-available.y)
        return Offset(0f, -consumed)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (available.y <= 0f || !parentScrollState.canScrollBackward) return Offset.Zero
        val used = parentScrollState.dispatchRawDelta(-available.y)
        return Offset(0f, -used)
    }
}
