/*
 * Base splash screen that posts a NewSplashActivityEvent on the bus when it is created and when it
 * is destroyed. Its composed content gets a SplashViewModel and starts that model's current task.
 * Subclasses can override the two empty composable hooks.
 */
package cn.com.elrotor.composebase.splashactivity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.rxbusevent.NewSplashActivityEvent

open class BaseSplashActivity : BaseComposeActivity() {

    // 主页之上的浮层，默认无
    @Composable
    open fun OverlayContent() {
    }

    // 默认空实现，供子类重写
    @Composable
    open fun splashActivityDecorViewChangeSkin() {
    }

    @Composable
    override fun ComposableContent() {
        // Sets immersive content with both flags false; the view model is fetched and its task
        // started inside that composition.
        setContent {
            ImmerseComposable(false, false) {
                viewModel = viewModel<SplashViewModel>()
                // This runs again each time this block recomposes.
                viewModel!!.executeCurrentTask()
            }
        }
    }

    /**
     * This stays null until the content first composes.
     */
    var viewModel: SplashViewModel? = null

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate passes NewSplashActivityEvent(true); onDestroy passes NewSplashActivityEvent(false).
        RxBus.getDefault().post(NewSplashActivityEvent(true))
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().post(NewSplashActivityEvent(false))
    }
}
