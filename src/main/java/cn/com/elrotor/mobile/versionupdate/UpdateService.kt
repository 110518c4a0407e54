package cn.com.elrotor.mobile.versionupdate

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask
import cn.com.elrotor.mobile.common.services.UpdateAppService
import com.google.auto.service.AutoService

/**
 * The update check of the newer program: a check from settings or the web page, and the check
 * the main page makes once when it is first shown (a newer version is offered in a dialog).
 */
@AutoService(UpdateAppService::class)
class UpdateService : UpdateAppService {
    /**
     * A check from settings or the web page; a newer version is offered when the user asked.
     */
    override fun checkUpdate(activity: Activity?, config: Any?, updateInfo: String?, showToast: Boolean, manual: Boolean) {
        UpdateApp.getInstance().checkUpdate(activity, false, false, showToast, manual)
    }

    override fun getUpdatePopupTask(): DialogPopupTask = object : DialogPopupTask() {
        @Composable
        override fun Popup(isForeground: State<Boolean>) {
            val activity = LocalContext.current as? Activity
            LaunchedEffect(Unit) {
                UpdateApp.getInstance().checkUpdate(activity, false, true, false, false)
            }
        }
    }
}
