package cn.com.elrotor.speech.floatingx.impl.control

import android.app.Activity
import android.view.ViewGroup
import cn.com.elrotor.speech.floatingx.assist.helper.AppHelper

/** The app-wide floating view's control: it follows the activity it is shown on. */
class FxAppControlImpl(helper: AppHelper) : FxBasisControlImpl(helper) {
    /** Shows the floating view over the activity's content (moving it from another activity). */
    fun show(activity: Activity) {
        attachTo(activity.findViewById<ViewGroup>(android.R.id.content) ?: return)
    }
}
