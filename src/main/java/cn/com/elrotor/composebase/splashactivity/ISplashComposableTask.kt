package cn.com.elrotor.composebase.splashactivity

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Kotlin source of ISplashComposableTask.java (its Compose-compiler output), written back from it.
 */
interface ISplashComposableTask {
    /**
     * Splash 所在的Composable，由Splash的Model控制
     * */
    val content: @Composable (SplashViewModel) -> Unit

    /**
     * 初始化后，是否还需要展示？
     * */
    fun shouldShow(): Boolean = false

    /**
     * 启动页任务的index，与SplashViewModel当前任务的index相同时才展示内容
     * */
    fun getIndex(): Int

    @Composable
    fun renderItem(blockLifecycle: Boolean) {
        System.currentTimeMillis()
        // Resolves the SplashViewModel held by the composition's owner, so every task under the
        // same owner shares one model.
        val model = viewModel<SplashViewModel>()
        if (model.tasks[model.taskIndex.value].getIndex() == getIndex()) {
            content(model)
            System.currentTimeMillis()
        }
    }
}
