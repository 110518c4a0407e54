/*
 * Sets the status-bar and navigation-bar icon appearance for the window of the Activity that hosts
 * a view.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.app.Activity
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat

// 状态栏字体颜色
internal fun applyStatusBarStyle(view: View, darkStatusBar: Boolean, isdark: Boolean) {
    // Returns without changing anything when the view's context is not an Activity.
    val window = (view.context as? Activity)?.window ?: return
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
    // The appearance is light (dark icons) only when darkStatusBar is true and isdark is false.
    windowInsetsController.isAppearanceLightStatusBars = darkStatusBar && !isdark
    
    // 控制底部导航条字体颜色
    if (isdark) {
        windowInsetsController.isAppearanceLightNavigationBars = false
    } else {
        windowInsetsController.isAppearanceLightNavigationBars = true
    }
}
