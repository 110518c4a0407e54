package cn.com.elrotor.mobile.videoplayer.unified.floatwindow

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * The floating window of the PiP player: this view laid over other apps through the window
 * manager, half the screen wide at 16:9 in the bottom-right corner. Showing needs the overlay
 * permission; without it, or when the window manager refuses the view, it stays hidden.
 */
class FloatView(context: Context) : FrameLayout(context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var showing = false

    fun show(animate: Boolean) {
        if (showing || !Settings.canDrawOverlays(context)) {
            return
        }
        val width = resources.displayMetrics.widthPixels / 2
        val params = WindowManager.LayoutParams(
            width,
            width * 9 / 16,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.END or Gravity.BOTTOM }
        showing = runCatching { windowManager.addView(this, params) }.isSuccess
        if (showing && animate) {
            alpha = 0f
            animate().alpha(1f).setDuration(200).start()
        }
    }

    fun isShowing(): Boolean = showing

    fun dismiss() {
        if (!showing) {
            return
        }
        animate().cancel()
        windowManager.removeView(this)
        showing = false
    }
}
