/*
 * Picks the pull-to-refresh header for a SwipeRefreshState, deciding first by API level, then by
 * whether a custom header was given, then by an application-wide Lottie flag.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshState
import cn.com.elrotor.composebase.swiperefreshlayout.header.classic.ClassicRefreshHeader
import cn.com.elrotor.composebase.swiperefreshlayout.header.xhn.XhnLottieRefreshHeader

/**
 * 下拉刷新头部：API 28 以下使用经典样式，否则依次使用自定义头部、Lottie 头部或经典样式
 */
internal class RefreshHeaderContent(
    private val color: Color,
    private val customHeader: (@Composable () -> Unit)?,
) {
    @Composable
    fun showRefreshHeader(it: SwipeRefreshState) {
        // Below API 28, the custom header and the Lottie flag are ignored and the classic header
        // is always used.
        if (Build.VERSION.SDK_INT < 28) {
            ClassicRefreshHeader(state = it, themeColor = color)
        } else {
            if (customHeader != null)
                // A custom header takes priority and does not receive the refresh state.
                customHeader()
            else if (ComposeBaseApplication.useLottieHeader) {
                XhnLottieRefreshHeader(it)
            } else {
                ClassicRefreshHeader(state = it, themeColor = color)
            }
        }

    }
}
