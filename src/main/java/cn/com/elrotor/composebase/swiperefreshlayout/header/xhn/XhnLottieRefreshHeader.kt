package cn.com.elrotor.composebase.swiperefreshlayout.header.xhn

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState

/**
 * The app's refresh header: an animation that follows the pull and spins while refreshing (the
 * app ships no Lottie file for it, so a progress ring stands in its place).
 */
@Composable
fun XhnLottieRefreshHeader(state: SwipeRefreshState) {
    val progress = state.progress
    if (!state.isRefreshing && progress <= 0f) return
    Box(
        Modifier.fillMaxWidth().height((state.triggerOffset * (if (state.isRefreshing) 1f else progress.coerceAtMost(1f))).dp),
        contentAlignment = Alignment.Center
    ) {
        if (state.isRefreshing) {
            CircularProgressIndicator(Modifier.size(24.dp), color = Color(0xFFD81E06), strokeWidth = 2.dp)
        } else {
            CircularProgressIndicator(
                progress = { progress.coerceAtMost(1f) },
                modifier = Modifier.size(24.dp),
                color = Color(0xFFD81E06),
                strokeWidth = 2.dp
            )
        }
    }
}
