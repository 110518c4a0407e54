package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.splashactivity.ISplashComposableTask
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import com.google.auto.service.AutoService

/**
 * Third splash task: the guide pages of a new version (AppGuideComposableSection).
 */
@AutoService(ISplashComposableTask::class)
class GuideTask : ISplashComposableTask {
    override val content: @Composable (SplashViewModel) -> Unit = GuideContentLambda.content

    override fun getIndex(): Int = 2
}
