/*
 * Keeps one composable lambda instance that passes the given SplashViewModel straight to
 * SchemePushShortcutComposable and adds nothing else.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

internal object SchemePushShortcutContentLambda {
    val content: @Composable (SplashViewModel) -> Unit = { viewModel ->
        SchemePushShortcutComposable(viewModel)
    }
}
