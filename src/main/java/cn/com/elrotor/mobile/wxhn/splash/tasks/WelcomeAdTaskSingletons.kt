package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

object WelcomeAdTaskSingletons {
    /**
     * Points to the same instance as WelcomeAdTaskContentLambda.content.
     */
    val content: @Composable (SplashViewModel) -> Unit = WelcomeAdTaskContentLambda.content
}
