/*
 * Wraps content in a Box whose nested-scroll connection passes vertical user scroll deltas and
 * fling velocities to the CollapsibleHeaderState read from a composition local. It does this only
 * while the supplied status is ON_RESUMED. When no header state is provided, the connection
 * consumes nothing and the child scrolls as usual. A launched effect then calls snapToNearestState
 * on the header state whenever the given scroll state reports that scrolling has stopped.
 */
package cn.com.elrotor.composebase.newslist

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus

/**
 * Defaults to null, so a NestedScrollDirectionDetector with no provider above it never consumes
 * scroll.
 */
val LocalCollapsibleHeaderState: ProvidableCompositionLocal<CollapsibleHeaderState?> = staticCompositionLocalOf { null }
fun findCollapsibleHeaderState(): CollapsibleHeaderState? {
    return null
}
@Composable
fun NestedScrollDirectionDetector(
    modifier: Modifier,
    state: ScrollableState? = null,
    isVisible: State<ComposableStatus>,
    content: @Composable () -> Unit,
) {
    val collapsibleHeaderState = LocalCollapsibleHeaderState.current
    // Hands vertical user drags and flings to the collapsible header while the page is resumed
    val connection = remember(collapsibleHeaderState, isVisible) {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (
                    source == NestedScrollSource.UserInput &&
                    isVisible.value == ComposableStatus.ON_RESUMED &&
                    available.y != 0f
                ) {
                    // The returned y is what the header took, and the child gets the rest: with
                    // available.y = -30 and the header consuming -20, the list scrolls by -10; a
                    // null header gives 0, so the list takes all 30.
                    val consumed = collapsibleHeaderState?.consumeDelta(available.y) ?: 0f
                    return Offset(x = 0f, y = consumed)
                }
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                if (isVisible.value == ComposableStatus.ON_RESUMED) {
                    collapsibleHeaderState?.onFling(available.y)
                }
                // Returning zero leaves the full velocity for the child's own fling; the header is
                // only told about it.
                return Velocity.Zero
            }
        }
    }

    Box(modifier = modifier.nestedScroll(connection)) {
        content()
    }

    // When state is null, the comparison with false fails, so no snap ever runs.
    LaunchedEffect(state?.isScrollInProgress, isVisible.value) {
        if (isVisible.value == ComposableStatus.ON_RESUMED &&
            state?.isScrollInProgress == false
        ) {
            collapsibleHeaderState?.snapToNearestState()
        }
    }
}
