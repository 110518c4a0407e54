/*
 * Releases the system splash through the view model once this composable enters composition.
 */
package cn.com.elrotor.composebase.splashactivity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos

@Composable
internal fun SystemSplashReleaseEffect(
    viewModel: SplashViewModel,
    reason: StartupSplashReleaseReason,
) {
    // Keyed on both arguments, so changing either restarts the effect and releases again.
    LaunchedEffect(viewModel, reason) {
        // 等待一帧后再释放启动页
        withFrameNanos { }
        viewModel.releaseSplash(reason)
    }
}
