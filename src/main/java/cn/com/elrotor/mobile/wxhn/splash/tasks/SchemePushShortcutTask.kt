package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.ISplashComposableTask
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import com.google.auto.service.AutoService

/**
 * Last splash task: opens what the starting intent asks for (scheme, push message, tab index).
 */
@AutoService(ISplashComposableTask::class)
class SchemePushShortcutTask : ISplashComposableTask {
    override val content: @Composable (SplashViewModel) -> Unit = SchemePushShortcutContentLambda.content

    override fun getIndex(): Int = 4
}
