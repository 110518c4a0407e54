/*
 * Stores a composable lambda with no parameters that hands one fixed escaped message to VocText;
 * the object keeps a single lambda instance for every caller.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocText

internal object AppSignatureVerificationLambda4 {
    val content: @Composable () -> Unit = {
        VocText("\u60a8\u5f53\u524d\u4f7f\u7528\u7684\u5e94\u7528\u975e\u5b98\u65b9\u7248\u672c\uff0c\u8bf7\u524d\u5f80\u5b98\u65b9\u6e20\u9053\u4e0b\u8f7d\u6b63\u7248\u3002")
    }
}
