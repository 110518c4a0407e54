/*
 * A centered popup that inflates overlay_confirm_view_layout and forwards its confirm and cancel
 * button taps to the given OverLayPermissionCallback. The buttons are looked up with non-null
 * assertions, so onCreate throws if the layout lacks btn_confirm or btn_cancel.
 */
package cn.com.elrotor.mobile.videoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.video.R
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class OverLayConfirmView(
    context: Context,
    var callBack: OverLayPermissionDialog.OverLayPermissionCallback
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.overlay_confirm_view_layout
    }

    // Both buttons notify the callback and then dismiss the popup
    override fun onCreate() {
        popupContentView.findViewById<View>(R.id.btn_confirm)!!.setOnClickListener {
            callBack.onConfirm()
            dismiss()
        }
        popupContentView.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener {
            callBack.cancel()
            dismiss()
        }
    }


}
