/*
 * Builds and shows an OverLayConfirmView as a modal XPopup. The view is destroyed on dismiss and
 * dims the background, and taps outside are ignored, so the dialog closes only through its two
 * buttons.
 */
package cn.com.elrotor.mobile.videoplayer

import android.content.Context
import com.lxj.xpopup.XPopup

object OverLayPermissionDialog {
    fun show(context: Context, callback: OverLayPermissionCallback) {
        XPopup.Builder(context).apply {
            popupInfo.isDestroyOnDismiss = true
            popupInfo.hasShadowBg = true
            popupInfo.isDismissOnTouchOutside = false
            val popupView = OverLayConfirmView(context, callback)
            popupView.popupInfo = popupInfo
            popupView.show()
        }
    }

    interface OverLayPermissionCallback {
        fun onConfirm()
        fun cancel()
    }

}
