package cn.com.elrotor.mobile.common.views

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import cn.com.elrotor.mobile.common.utils.SDFileHelper

/** The menu a long press on a picture opens: save it to the phone. */
object PictureLongClickDialog {

    @JvmStatic
    fun show(activity: Activity, url: String?) {
        if (url.isNullOrEmpty() || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setItems(arrayOf("保存图片")) { _, _ -> SDFileHelper.savePicture(url) }
            .show()
    }
}
