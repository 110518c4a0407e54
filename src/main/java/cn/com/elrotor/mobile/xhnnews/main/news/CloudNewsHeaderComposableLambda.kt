/*
 * Places CloudNewsTabIndicator as the BoxScope content of a shared header lambda.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object CloudNewsHeaderComposableLambda {
    val Content: @Composable BoxScope.() -> Unit = {
        CloudNewsTabIndicator()
    }
}
