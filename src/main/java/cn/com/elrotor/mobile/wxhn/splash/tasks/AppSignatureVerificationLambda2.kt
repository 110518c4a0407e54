/*
 * Supplies a composable lambda with a RowScope receiver, so only row-scoped content can invoke it;
 * it passes one fixed escaped string to VocText.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocText

internal object AppSignatureVerificationLambda2 {
    val content: @Composable RowScope.() -> Unit = {
        VocText("\u9000\u51fa\u53bb\u5e94\u7528\u5546\u5e97\u4e0b\u8f7d")
    }
}
