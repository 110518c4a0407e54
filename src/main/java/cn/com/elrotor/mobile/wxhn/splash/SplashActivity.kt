/*
 * Runs the app's entry screen on top of BaseSplashActivity. onCreate keeps the system splash
 * screen up for as long as isReadyToDismiss returns true, records the launch time and, once
 * privacy is agreed, prepares the welcome ad. The composable content hands splashViewModel to the
 * inherited viewModel and renders its current task, while a separate effect greys the whole window
 * when the config theme asks for it. Between onCreate and onDestroy the activity is registered on
 * RxBus: scheme events become onNewIntent calls and tab events become monitor reports.
 */
package cn.com.elrotor.mobile.wxhn.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.composebase.composables.ImmerseComposable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.BaseSplashActivity
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.rxbusevent.MonitorTabInfoEvent
import cn.com.elrotor.composebase.theme.LocalDarkNavigationBar
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.utils.SaturationUtil
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.wxhn.ad.view.WelcomeAdViewModel
import cn.com.elrotor.mobile.wxhn.scheme.SchemeEvent
import cn.com.elrotor.mobile.wxhn.splash.utils.SchemeAndPushAndShortCutHandler
import com.umeng.socialize.UMShareAPI

class SplashActivity : BaseSplashActivity() {
    // 使用viewModels懒加载创建ViewModel
    private val splashViewModel: SplashViewModel by viewModels()

    private val welcomeAdViewModel: WelcomeAdViewModel by viewModels()

    /**
     * Wall-clock millis of the last back press that showed the exit toast; the starting 0 makes
     * the first press always toast.
     */
    private var lastBackPressTime = 0L

    companion object {
        /**
         * 计算整个页面的灰度
         */
        val saturation: Float
            get() = computeSaturation()

        fun isReadyToDismiss(activity: SplashActivity): Boolean {
            return activity.splashViewModel.isGateOpen()
        }

        /**
         * Gives 0 (fully grey) only when configVersion is non-negative and the theme is exactly
         * "gray". Any other non-empty theme, an empty or null theme, or a negative version gives
         * 1, which leaves colours unchanged.
         */
        private fun computeSaturation(): Float {
            if (AppConfigInstance.configVersion.value >= 0
                && AppConfigInstance.appConfigData?.theme?.isNotEmpty() == true
            ) {
                return if ("gray" == AppConfigInstance.appConfigData?.theme) 0F else 1F
            } else {
                return 1F
            }
        }
    }

    @Composable
    override fun splashActivityDecorViewChangeSkin() {
        val saturation by remember { derivedStateOf { Companion.saturation } }
        // Keyed on the computed value, so the decor view's saturation is reapplied only when it
        // changes, for example from 1 to 0.
        LaunchedEffect(saturation) {
            SaturationUtil.setSaturation(
                    window.decorView,
                    saturation
            )
        }
    }

    @Composable
    override fun ComposableContent() {
        ImmerseComposable(
                false,
                false,
                lightStatusBar = !LocalDarkTheme.current,
                lightNavigationBar = !LocalDarkNavigationBar.current,
        ) {
            // viewModel is set here during composition, so onBackPressed and onNewIntent see null
            // and skip their view-model logic until the first composition has run.
            viewModel = splashViewModel
            Box(modifier = Modifier.fillMaxWidth()) {
                viewModel!!.executeCurrentTask()
            }
        }
    }

    @Subscribe
    fun onSchemeEvent(event: SchemeEvent) {
        // Wraps the scheme in a bare intent and routes it through onNewIntent, so in-app schemes
        // take the same handler path and privacy check as external intents.
        val intent = Intent()
        val scheme: Uri = Uri.parse(event.scheme)
        intent.data = scheme
        onNewIntent(intent)
    }

    @Subscribe
    fun onMonitorTabInfoEvent(event: MonitorTabInfoEvent) {
        val service = SPIInstance.getMonitorService()
        val params = MonitorParams.create()
        params.put("channel_name", event.channelName)
        service.onEvent("tabbar", params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the Umeng share SDK so that its callbacks for flows started
        // from this activity fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The video service gets the first chance at the key. At the start destination a second
        // press within 2000 ms sends the task to the background instead of finishing. A press at
        // 10000 toasts, one at 11500 (gap 1500) backgrounds, and one at 12500 after 10000 (gap
        // 2500) toasts again.
        var runBack = true
        if (SPIInstance.videoService.handleBackPressed()) {
            //服务已处理返回键时不再处理
            runBack = false
        }
        if (runBack) {
            //判断是否在主界面
            if (viewModel?.isAtStartDestination() == true) {
                //判断是否是两秒内双击
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    MyToast.show(
                            ComposeBaseApplication.instance,
                            "再按一次退出" + getString(R.string.application_name)
                    )
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    moveTaskToBack(true)
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured before installSplashScreen and super.onCreate, so both ad calls get a start
        // time that includes their cost.
        val realtime = SystemClock.elapsedRealtime()
        // The AndroidX splash API requires this to run before super.onCreate.
        installSplashScreen()
                .setKeepOnScreenCondition { isReadyToDismiss(this@SplashActivity) }
        super.onCreate(savedInstanceState)
        BaseApplication.isMainActivityInTask = true
        welcomeAdViewModel.recordStartTime(realtime)
        // Without privacy consent only the start time is recorded and no ad work starts.
        if (ComposeBaseApplication.instance!!.isPrivacyAgreed()) {
            welcomeAdViewModel.prepareForStartup(applicationContext, realtime)
        }
        enableEdgeToEdge()
        RxBus.getInstance().register(this)
    }

    override fun onDestroy() {
        // Unregistered before teardown so no RxBus event reaches a destroyed activity; the audio
        // player is released only if one exists.
        RxBus.getInstance().unregister(this)
        super.onDestroy()
        BaseApplication.isMainActivityInTask = false
        SPIInstance.audioPlayerService?.let {
            it.release()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is dropped when privacy is not agreed or viewModel has not been set yet.
        if (ComposeBaseApplication.instance!!.isPrivacyAgreed()) {
            viewModel?.let {
                // 处理推送，app内scheme
                SchemeAndPushAndShortCutHandler.handleIntent(this, intent, it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has filled it, so a recreated activity receives no saved
        // state.
        outState.clear()
    }

}
