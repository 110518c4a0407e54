/*
 * Draws a round refresh badge from a SwipeRefreshState. It draws nothing when idle and unpulled,
 * an indeterminate spinner while refreshing, and otherwise a determinate arc whose sweep follows
 * the pull fraction.
 */
package cn.com.elrotor.composebase.swiperefreshlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The round refresh mark: a disc of [backgroundColor] with a spinner, drawn while the list is
 * pulled (its arc grows with the pull) or refreshes (it turns).
 */
@Composable
fun SwipeRefreshIndicator(
    state: SwipeRefreshState,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color(0xFFE53935)
) {
    // Read once here; progress calls the state's provider, which SwipeRefreshLayout points at the
    // pull state's distance fraction.
    val progress = state.progress
    // The badge is hidden only when the list is neither refreshing nor pulled, so a refresh
    // started from code still shows the spinner.
    if (!state.isRefreshing && progress <= 0f) return
    Box(Modifier.fillMaxWidth().padding(top = 12.dp), contentAlignment = Alignment.TopCenter) {
        Box(
            Modifier.size(40.dp).shadow(4.dp, CircleShape).background(backgroundColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (state.isRefreshing) {
                CircularProgressIndicator(Modifier.size(24.dp), color = contentColor, strokeWidth = 2.5.dp)
            } else {
                // The pull fraction can pass 1 when the list is dragged beyond the trigger, so it
                // is clamped; e.g. 1.4 draws a full ring.
                CircularProgressIndicator(
                    progress = { progress.coerceIn(0f, 1f) },
                    modifier = Modifier.size(24.dp),
                    color = contentColor,
                    strokeWidth = 2.5.dp
                )
            }
        }
    }
}
