package cn.com.elrotor.mobile.common.services

import android.app.Activity
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.DialogPopupTask

/** App update: the check (from the config's version info) and the main-page update popup. */
interface UpdateAppService {
    fun checkUpdate(activity: Activity?, config: Any?, updateInfo: String?, showToast: Boolean, manual: Boolean)
    fun checkUpdate(activity: Activity?, config: Any?, isMustUpdate: Boolean, showToast: Boolean, manual: Boolean) =
        checkUpdate(activity, config, null, showToast, manual)
    fun getUpdatePopupTask(): DialogPopupTask
}
