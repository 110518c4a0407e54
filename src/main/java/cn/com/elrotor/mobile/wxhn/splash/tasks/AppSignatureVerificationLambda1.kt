/*
 * Holds one composable lambda that passes the given SplashViewModel straight to
 * AppSignatureVerificationContent.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

internal object AppSignatureVerificationLambda1 {
    val content: @Composable (SplashViewModel) -> Unit = { viewModel ->
        AppSignatureVerificationContent(viewModel)
    }
}
