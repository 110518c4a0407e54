/*
 * Decides whether coming to the foreground should show the welcome ad, and holds the caller's
 * continuation until that is settled. It records when the app goes to background through
 * ForegroundManager; scheduleAd stores the callback and its argument, then either starts
 * AdActivity or runs the callback at once. runPendingCallback clears the stored pair under the
 * object lock, so the callback runs at most once per scheduleAd whichever path reaches it.
 * Background times are tracked only after registerListener.
 */
package cn.com.elrotor.mobile.wxhn.ad

import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.DateUtil

object BackgroundAdInstance : ForegroundListener {

    private const val TAG = "BackgroundAdInstance"
    /**
     * Starts at 0, so before any background event the elapsed time equals the current epoch millis
     * and the ten-minute check always passes.
     */
    private var lastBackgroundTime = 0L

    private const val AD_INTERVAL_MS = 1000 * 60 * 10
    private var pendingCallback: ((Int) -> Unit)? = null
    /**
     * -1 means nothing is pending; a scheduled argument of -1 is therefore dropped without
     * invoking the callback.
     */
    private var pendingArg: Int = -1

    fun runPendingCallback() {
        val callbackToRun: (() -> Unit)? = synchronized(this) {
            val callback = pendingCallback
            val arg = pendingArg
            pendingCallback = null
            pendingArg = -1
            if (arg != -1 && callback != null) {
                {
                    callback.invoke(arg)
                }
            } else {
                null
            }
        }
        // Invoked after leaving the synchronized block so the callback's own work never runs while
        // holding the lock.
        callbackToRun?.invoke()
    }

    /**
     * 注册前后台切换监听
     */
    fun registerListener() {
        ForegroundManager.addListener(this)
    }

    /**
     * 设置上一次进入后台的时间
     */
    fun setLastBackgroundTime(lastBackgroundTime: Long) {
        this.lastBackgroundTime = lastBackgroundTime
    }

    /**
     * 获取上一次进入后台的时间
     */
    fun getLastBackgroundTime(): Long = lastBackgroundTime

    override fun toForeground() {

    }

    override fun toBackground() {
        lastBackgroundTime = System.currentTimeMillis()
    }

    /**
     * 已同意隐私政策、距上次进入后台超过10分钟、应用处于前台且有可显示的广告时弹出广告页，
     * 否则直接执行回调
     */
    fun scheduleAd(
        taskDoneCallback: (Int) -> Unit,
        adFirstDisplayTypeCode: Int
    ) {
        // Stored before any check so every branch, including AdActivity finishing later, releases
        // it through runPendingCallback.
        synchronized(this) {
            pendingCallback = taskDoneCallback
            pendingArg = adFirstDisplayTypeCode
        }

        // 不允许弹出广告的时候不要阻塞后续操作，因此将获得的方法封装好
        if (!SharedPreferencesTools.getBoolean("privacy_policy_pref_key_v2", false)) {
            runPendingCallback()
        } else {
            val backgroundTime = (System.currentTimeMillis() - lastBackgroundTime).toInt()
            DateUtil.formatSeconds((backgroundTime / 1000).toLong())
            ForegroundManager.isForeground()
            // 广告距离上一次退后台已经超过10分钟，需要弹出广告
            if (System.currentTimeMillis() - lastBackgroundTime > AD_INTERVAL_MS && ForegroundManager.isForeground()) {
                // 且有可供显示的广告的时候才弹出广告
                if (kotlin.runCatching { WelcomeInstance.getWelcomeAds().isNotEmpty() }.getOrDefault(false)) {
                    // If starting the activity throws, for example because the context is null,
                    // the callback still runs so the caller is not left blocked.
                    kotlin.runCatching {
                        ComposeBaseApplication.context!!.startActivity(
                            Intent(
                                ComposeBaseApplication.context,
                                AdActivity::class.java
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        )
                    }.onFailure {
                        runPendingCallback()
                    }
                } else {
                    runPendingCallback()
                }
            } else {
                runPendingCallback()
            }
        }
    }

    val isAdEnabled: Boolean
        get() = true
}
