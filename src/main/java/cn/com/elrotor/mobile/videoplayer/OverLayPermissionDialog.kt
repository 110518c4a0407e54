package cn.com.elrotor.mobile.videoplayer

import android.content.Context
import com.lxj.xpopup.XPopup

object OverLayPermissionDialog {
    fun show(context: Context, callback: OverLayPermissionCallback) {
        XPopup.Builder(context).apply {
            a.J = true
            a.d = true
            a.b = false
            val popupView = OverLayConfirmView(context, callback)
            // The builder's settings reach the popup only through this assignment, which comes
            // before Y().
            popupView.a = a
            popupView.Y()
        }
    }

    interface OverLayPermissionCallback {
        fun onConfirm()
        fun cancel()
    }

}
