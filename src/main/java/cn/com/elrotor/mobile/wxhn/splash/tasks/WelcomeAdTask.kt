/*
 * Shows the welcome ad as a splash step and decides when to move past it. It renders
 * WelcomeAdRoute unless ForegroundManager says to skip or the route reports a finish reason, and
 * it releases the splash on the first ready signal. If neither signal arrives in time, it sends a
 * startup-timeout action. Once the route is skipped or finished, it marks the task done and
 * advances the splash task index.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.elrotor.composebase.composables.findActivity
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.splashactivity.ISplashComposableTask
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.StartupSplashReleaseReason
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeAdAction
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeAdFinishReason
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeAdViewModel
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeAdRoute
import com.google.auto.service.AutoService
import kotlinx.coroutines.delay

@Composable
internal fun WelcomeAdTaskContent(splashViewModel: SplashViewModel) {
    val context = LocalContext.current
    val activity = context.findActivity()
        ?: error("WelcomeAdTask must be hosted by an Activity")
    val viewModelStoreOwner = activity as? ViewModelStoreOwner
        ?: error("WelcomeAdTask Activity must own a ViewModelStore")
    // Scoped to the Activity's ViewModelStore, so it outlives this composable leaving composition.
    val welcomeAdViewModel = viewModel<WelcomeAdViewModel>(viewModelStoreOwner)
    val finishReason = remember { mutableStateOf<WelcomeAdFinishReason?>(null) }
    val adReady = remember { mutableStateOf(false) }
    // True when ForegroundManager is not tracking, or when it reports the ad should be skipped.
    val hasForegroundManager = !ForegroundManager.isTracking || ForegroundManager.shouldSkipWelcomeAd()
    // A non-null finish reason removes the route and lets the effect below advance.
    val shouldSkipWelcomeAdRoute = hasForegroundManager || finishReason.value != null
    if (!shouldSkipWelcomeAdRoute) {
        WelcomeAdRoute(
            onFinished = { reason -> finishReason.value = reason },
            onContentReady = {
                // Release the splash only once, on the first ready signal
                if (!adReady.value) {
                    adReady.value = true
                    splashViewModel.releaseSplash(StartupSplashReleaseReason.WELCOME_AD_READY)
                }
            },
            viewModel = welcomeAdViewModel
        )
    }

    // Any key change cancels the pending delay and restarts the effect.
    LaunchedEffect(hasForegroundManager, finishReason.value, adReady.value) {
        if (shouldAwaitStartupTimeout(hasForegroundManager, finishReason.value, adReady.value)) {
            delay(welcomeAdViewModel.startupTimeoutMillis())
            // This re-check reads the current state values. A finish or ready signal that landed
            // during the delay then suppresses the timeout action.
            if (shouldAwaitStartupTimeout(hasForegroundManager, finishReason.value, adReady.value)) {
                welcomeAdViewModel.onAction(WelcomeAdAction.StartupTimedOut)
            }
        }
    }

    LaunchedEffect(shouldSkipWelcomeAdRoute) {
        if (shouldSkipWelcomeAdRoute) {
            SharedPreferencesTools.markWelcomeAdTaskDone()
            // Advances by exactly one; for example, 3 becomes 4.
            splashViewModel.taskIndex.value = splashViewModel.taskIndex.value + 1
        }
    }
}

/**
 * True only while all three are unset. For example, (false, null, false) gives true, and any
 * ready, finish or skip gives false.
 */
internal fun shouldAwaitStartupTimeout(
    hasForegroundManager: Boolean,
    finishReason: WelcomeAdFinishReason?,
    adReady: Boolean
): Boolean {
    return !hasForegroundManager && finishReason == null && !adReady
}

/**
 * Fourth splash task: the welcome ad (WelcomeAdTaskContent).
 */
@AutoService(ISplashComposableTask::class)
class WelcomeAdTask : ISplashComposableTask {
    override val content: @Composable (SplashViewModel) -> Unit = WelcomeAdTaskSingletons.content

    override fun getIndex(): Int = 3
}
