/*
 * Renders the text refresh header. It grows with the pull up to the trigger height, switches its
 * hint once the pull reaches the trigger, and adds a small spinner while refreshing.
 */
package cn.com.elrotor.composebase.swiperefreshlayout.header.classic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState

/** The text header: "pull to refresh", "release to refresh", then a spinner while refreshing. */
@Composable
fun ClassicRefreshHeader(state: SwipeRefreshState, themeColor: Color = Color(0xFF666666)) {
    val progress = state.progress
    if (!state.isRefreshing && progress <= 0f) return
    // The height is triggerOffset times the capped pull fraction, or the full triggerOffset while
    // refreshing; e.g. trigger 60 and progress 0.5 give 30 dp.
    Row(
        Modifier.fillMaxWidth().height((state.triggerOffset * (if (state.isRefreshing) 1f else progress.coerceAtMost(1f))).dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (state.isRefreshing) {
            CircularProgressIndicator(Modifier.size(16.dp), color = themeColor, strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        // The order matters: refreshing wins over the release hint, and the release hint needs
        // progress of at least 1.
        val text = when {
            state.isRefreshing -> "正在刷新…"
            progress >= 1f -> "释放立即刷新"
            else -> "下拉可以刷新"
        }
        Text(text, color = themeColor, fontSize = 13.sp)
    }
}
