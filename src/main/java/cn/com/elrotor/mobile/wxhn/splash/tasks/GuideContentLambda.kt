/*
 * Holds a composable lambda that forwards a SplashViewModel to AppGuideComposableSection; the
 * object-level opt-in to ExperimentalFoundationApi covers the call inside the lambda.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

@OptIn(ExperimentalFoundationApi::class)
internal object GuideContentLambda {
    val content: @Composable (SplashViewModel) -> Unit = { viewModel ->
        AppGuideComposableSection(viewModel)
    }
}
