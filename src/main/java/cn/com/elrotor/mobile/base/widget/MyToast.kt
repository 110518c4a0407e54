package cn.com.elrotor.mobile.base.widget

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import cn.com.elrotor.composebase.ComposeBaseApplication

/** Short toasts; an empty message shows nothing. */
object MyToast {
    @JvmStatic
    fun show(context: Context?, message: CharSequence?) {
        if (context == null || TextUtils.isEmpty(message)) {
            return
        }
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(message: CharSequence?) {
        show(ComposeBaseApplication.appContext, message)
    }

    @JvmStatic
    fun showWithResId(context: Context, resId: Int) {
        show(context, context.getString(resId))
    }

    /** The one-time hint that the article's text size can be changed (from the page's menu). */
    @JvmStatic
    fun showChangeSizeGuide(context: Context?) {
        if (context == null) {
            return
        }
        Toast.makeText(context.applicationContext, "点击右上角菜单可调整字体大小", Toast.LENGTH_LONG).show()
    }
}
