/*
 * Shows the welcome ad screen and, once it ends, records the ad as shown and releases the callback
 * that BackgroundAdInstance.scheduleAd left pending. The route reports completion through
 * onFinish, which calls finishAd. onDestroy covers exits that bypass it, such as back navigation.
 */
package cn.com.elrotor.mobile.wxhn.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalDarkNavigationBar
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeAdFinishReason
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeAdRoute

class AdActivity : BaseComposeActivity() {

    /**
     * Guards markFinished so the recording and the pending callback happen once per instance, even
     * when both finishAd and onDestroy reach it.
     */
    private var adDismissed = false

    @Composable
    override fun ComposableContent() {
        ImmerseComposable(
            immersionStatusBar = false,
            immersionNavigationBar = false,
            lightStatusBar = !LocalDarkTheme.current,
            lightNavigationBar = !LocalDarkNavigationBar.current
        ) {
            val onFinish = remember(this) {
                { reason: WelcomeAdFinishReason -> finishAd(reason) }
            }
            WelcomeAdRoute(onFinished = onFinish)
        }
    }

    private fun markFinished() {
        if (!adDismissed) {
            adDismissed = true
            SharedPreferencesTools.markWelcomeAdShown()
            BackgroundAdInstance.runPendingCallback()
        }
    }

    private fun finishAd(reason: WelcomeAdFinishReason) {
        markFinished()
        finish()
    }

    override fun onDestroy() {
        // Skipped when the activity is destroyed without finishing, as on a configuration change,
        // so the ad still counts as open.
        if (isFinishing) {
            markFinished()
        }
        super.onDestroy()
    }
}
