package cn.com.elrotor.composebase.swiperefreshlayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * What a refresh header shows: whether the list refreshes, and how far it is pulled ([progress]
 * 1 = far enough to refresh on release). [triggerOffset] and [maxOffset] are the pull distances in
 * dp at which a release refreshes and beyond which the header does not follow.
 */
@Stable
class SwipeRefreshState(
    isRefreshing: Boolean,
    triggerOffset: Float,
    maxOffset: Float,
    indicatorOffsetProvider: () -> Int
) {
    var isRefreshing by mutableStateOf(isRefreshing)
    var triggerOffset by mutableFloatStateOf(triggerOffset)
    var maxOffset by mutableFloatStateOf(maxOffset)
    internal var progressProvider: () -> Float = { 0f }

    val progress: Float get() = progressProvider()
}

@Composable
fun rememberSwipeRefreshState(
    isRefreshing: Boolean,
    triggerOffset: Float = 60f,
    maxOffset: Float = 120f,
    defaultIndicatorOffsetProvider: () -> Int = { 0 }
): SwipeRefreshState {
    val state = remember { SwipeRefreshState(isRefreshing, triggerOffset, maxOffset, defaultIndicatorOffsetProvider) }
    state.isRefreshing = isRefreshing
    state.triggerOffset = triggerOffset
    state.maxOffset = maxOffset
    return state
}
