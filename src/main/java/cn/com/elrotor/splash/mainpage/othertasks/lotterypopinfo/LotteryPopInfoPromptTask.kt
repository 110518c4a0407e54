package cn.com.elrotor.splash.mainpage.othertasks.lotterypopinfo

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.appinfo.LotteryInfoFullActivityPopupView
import com.lxj.xpopup.XPopup

/**
 * 描述：抽奖弹框信息提示任务
 */
internal class LotteryPopInfoPromptTask : DialogPopupTask() {

    /**
     * Walks the baseContext chain until it reaches an Activity. Returns null when the chain ends
     * without one, such as a plain application context.
     */
    private fun Context.findActivity(): Activity? {
        var context = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        val activity = LocalContext.current.findActivity()
        val userLoginState = AppInfoManager.loginState.value

        val lotteryPopInfo = AppInfoManager.appInfo.lotteryPopInfo
        var isShown by remember { mutableStateOf(false) }
        // Re-runs when foreground state, login state or the pop info changes. isShown keeps it to
        // one popup per composition.
        LaunchedEffect(isForeground.value, userLoginState,lotteryPopInfo) {
            if (!isShown) {
                if (activity != null && !activity.isFinishing) {
                    // 在前台才弹提示
                    if (isForeground.value && userLoginState && !lotteryPopInfo?.popPic.isNullOrEmpty()) {
                        // Set before show() so a later key change cannot open a second popup.
                        isShown = true
                        // Tapping outside closes the popup, but the back key does not.
                        XPopup.Builder(activity)
                            .dismissOnTouchOutside(true)
                            .dismissOnBackPressed(false)
                            .asCustom(object :LotteryInfoFullActivityPopupView(activity,lotteryPopInfo){
                                override fun onCloseClicked() {
                                }

                            }).show()
                    }
                }
            }
        }
    }
}
