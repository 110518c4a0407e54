/*
 * Chooses the pull-to-refresh header for a SwipeRefreshState: a Lottie header in the Xhn style,
 * otherwise the classic header tinted according to the constructor's highlighted flag and colors.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader
import cn.com.elrotor.composebase.theme.XhnSemanticColors

/**
 * 刷新 Header 渲染：根据 [ComposeBaseApplication.isXhnStyle] 选择 Lottie / Classic 实现。
 */
internal class RefreshHeaderRenderer(
    private val highlighted: Boolean,
    private val colors: XhnSemanticColors,
) {
    @Composable
    fun renderRefreshHeader(state: SwipeRefreshState) {
        // The style flag is checked on every composition; in the Lottie branch highlighted and
        // colors go unused.
        if (ComposeBaseApplication.isXhnStyle) {
            XhnLottieRefreshHeader(state = state)
        } else {
            // For example, highlighted true tints with colors.textSecondary, while false tints
            // with Color.Black.
            ClassicRefreshHeader(
                state = state,
                themeColor = if (highlighted) colors.textSecondary else Color.Black,
            )
        }
    }
}
