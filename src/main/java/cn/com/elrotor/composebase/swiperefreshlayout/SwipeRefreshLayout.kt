/*
 * Wraps Material3's PullToRefreshBox and exposes its pull state through a SwipeRefreshState, so
 * custom headers can draw from it. isRefreshing is passed through on each recomposition, so the
 * caller's value alone decides when the refreshing display starts and stops.
 */
package cn.com.elrotor.composebase.swiperefreshlayout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader

/**
 * Pull-to-refresh around a list: pulling the [content] down past the trigger distance and
 * releasing calls [onRefresh]; [indicator] draws the header at the top from the pull state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeRefreshLayout(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    indicator: @Composable (SwipeRefreshState) -> Unit = { ClassicRefreshHeader(it) },
    content: @Composable () -> Unit
) {
    val pullState = rememberPullToRefreshState()
    val state = rememberSwipeRefreshState(isRefreshing)
    // Reassigned on each recomposition; the lambda reads distanceFraction only when called, so
    // headers see the live pull amount whenever they read progress.
    state.progressProvider = { pullState.distanceFraction }
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = pullState,
        indicator = {
            Box(Modifier.fillMaxWidth().align(Alignment.TopCenter), contentAlignment = Alignment.Center) {
                // Sits centred at the top across the full width, in place of the box's default
                // indicator.
                indicator(state)
            }
        }
    ) {
        content()
    }
}
