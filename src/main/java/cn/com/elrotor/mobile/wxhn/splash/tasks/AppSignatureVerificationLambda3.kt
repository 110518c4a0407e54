/*
 * Stores a composable lambda with no parameters that passes one fixed escaped string to VocText.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.composables.VocText

internal object AppSignatureVerificationLambda3 {
    val content: @Composable () -> Unit = {
        VocText("\u8b66\u544a")
    }
}
