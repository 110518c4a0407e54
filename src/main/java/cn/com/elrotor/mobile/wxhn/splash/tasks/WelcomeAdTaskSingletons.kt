package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.SplashViewModel

object WelcomeAdTaskSingletons {
    /**
     * Points to the same instance as WelcomeAdTaskContentLambda.content. Kotlin callers need backticks
     * for this name.
     */
    val `lambda-1`: @Composable (SplashViewModel) -> Unit = WelcomeAdTaskContentLambda.content
}
