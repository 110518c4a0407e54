/*
 * Routes an intent that starts or re-enters the splash screen to one of three handlers, checked in
 * order. A URI with a scheme goes to SchemeUtil. Extras carrying the UMeng message key go to
 * UMengMessageParserUtil. Extras with an "index" key switch tabs on the SplashViewModel and may
 * open the XiangWen service. Only the first matching branch runs, so an intent with both a data
 * URI and push extras is treated as a scheme link, and an intent matching none is ignored.
 */
package cn.com.elrotor.mobile.wxhn.splash.utils

import android.content.Context
import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import cn.com.elrotor.mobile.common.webview.SchemeUtil
import cn.com.elrotor.mobile.wxhn.push.UMengMessageParserUtil

object SchemeAndPushAndShortCutHandler {
    /**
     * Extra keys of a push launch; only the message key decides the push branch, the title is
     * optional.
     */
    const val UMENG_MESSAGE_KEY = "umeng_message"
    const val UMENG_TITLE_KEY = "umeng_message_title"

    fun handleIntent(context: Context, intent: Intent?, viewModel: SplashViewModel) {
        // 解析 Scheme
        if (intent?.data?.scheme != null) {
            Logcat.I("onNewIntent", "title=" + intent.data?.scheme)
            SchemeUtil.handleScheme(context, intent.data)
        } else if (intent?.extras != null && intent.extras?.containsKey(UMENG_MESSAGE_KEY) == true) {
            // 通过判断是否有UMeng推送参数来判断是否为推送启动
            val message = if (intent.extras?.containsKey(UMENG_MESSAGE_KEY) == true) {
                intent.extras?.getString(UMENG_MESSAGE_KEY)
            } else {
                null
            }

            // Title is null when the extra is absent.
            val title = if (intent.extras?.containsKey(UMENG_TITLE_KEY) == true) {
                intent.extras?.getString(UMENG_TITLE_KEY)
            } else {
                null
            }

            Logcat.I("onNewIntent", "title=$title   message=$message")

            UMengMessageParserUtil.parseMessage(message, title)
        } else if (intent?.extras != null && intent.extras?.containsKey("index") == true) {
            // Tab switching happens only with the tab layout enabled. The second argument is 1 for
            // index 1 and 2 otherwise, e.g. index 3 gives jumpToTab(3, 2). The default 2 applies
            // only if "index" holds a non-int value.
            if (ComposeBaseApplication.useTabLayout) {
                val index = intent.getIntExtra("index", 2)
                if (index == 1) {
                    viewModel.jumpToTab(index, 1)
                } else {
                    viewModel.jumpToTab(index, 2)
                }

            }
            // Runs regardless of useTabLayout, so the XiangWen screen can open even when no tab
            // jump happened.
            if (intent.getStringExtra("sec_index") == "tousu") {
                VocServiceLoader.load(XiangWenService::class.java)
                        .openXiangWen("xhn")
            }
        }
    }

}
