/*
 * Asks the login service to refresh a saved login once when the popup starts, then listens for
 * login events on the RxBus. An event reporting not logged in sets expired. That shows a dialog
 * offering to log in now or later, and every choice clears expired. The dialog appears only while
 * the app is in the foreground.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks.loginchecker

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.rxbus.ObserveRxBusEvents
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import com.evnedor.wxhn.activity.R

/**
 * 登录校验：进入主页时向服务器核对已保存的登录；服务器判定登录失效（登出事件）时提示重新登录。
 */
class LoginCheckerPopupComposable(priority: Int) : DialogPopupTask(priority) {

    @Composable
    override fun Popup(isForeground: State<Boolean>) {
        val context = LocalContext.current
        var expired by remember { mutableStateOf(false) }
        // Keyed on Unit, so the refresh runs once while Popup stays in composition, not on each
        // recomposition; without a saved login it is skipped.
        LaunchedEffect(Unit) {
            if (SharedPreferencesTools.isLogin()) {
                SPIInstance.loginService.refreshLoginState()
            }
        }
        ObserveRxBusEvents {
            // Every LoginEvent overwrites expired, so a later logged-in event also hides a pending
            // prompt.
            on<LoginEvent> { event -> expired = !event.isLoggedIn }
        }
        // In the background the dialog is hidden but expired is kept, so the prompt returns when
        // the app comes back.
        if (!expired || !isForeground.value) return
        // Only the confirm button opens the login screen; it clears expired first, so the dialog
        // does not reappear on return.
        AlertDialog(
            onDismissRequest = { expired = false },
            text = { VocText(stringResource(R.string.startup_login_expired)) },
            confirmButton = {
                TextButton(onClick = {
                    expired = false
                    SPIInstance.loginService.gotoLogin(context)
                }) { VocText(stringResource(R.string.startup_login_again)) }
            },
            dismissButton = {
                TextButton(onClick = { expired = false }) { VocText(stringResource(R.string.startup_later)) }
            }
        )
    }
}
