package cn.com.elrotor.mobile.common.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard of an activity (its focused view, else its window). */
object KeyboardUtil {
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        val view: View = activity.currentFocus ?: activity.window?.decorView ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun closeKeyboard(activity: Activity?) = hideKeyboard(activity)
}
