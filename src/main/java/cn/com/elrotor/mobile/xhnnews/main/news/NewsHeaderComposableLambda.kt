/*
 * Provides a header content lambda that draws nothing.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.runtime.Composable

internal object NewsHeaderComposableLambda {

    val Content: @Composable () -> Unit = {
    }
}
