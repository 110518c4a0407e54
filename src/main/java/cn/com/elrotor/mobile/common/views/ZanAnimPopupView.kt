package cn.com.elrotor.mobile.common.views

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.common.R

/**
 * The built-in "liked" animation: a like mark grows in the middle of the current screen and fades
 * away, then is removed. Nothing shows when no activity is in front.
 */
object ZanAnimPopupView {
    private const val DURATION_MS = 600L

    @JvmStatic
    fun showZanAnim() {
        val activity = ForegroundManager.getCurrentActivity() ?: return
        if (activity.isFinishing) return
        val root = activity.window?.decorView as? ViewGroup ?: return
        val size = (72 * activity.resources.displayMetrics.density).toInt()
        val mark = ImageView(activity).apply {
            setImageResource(R.drawable.zan_anim_like)
            contentDescription = "点赞"
            scaleX = 0.5f
            scaleY = 0.5f
        }
        root.addView(mark, FrameLayout.LayoutParams(size, size, Gravity.CENTER))
        mark.animate()
            .scaleX(1.5f)
            .scaleY(1.5f)
            .alpha(0f)
            .setDuration(DURATION_MS)
            .withEndAction { root.removeView(mark) }
            .start()
    }

    @JvmStatic
    fun showAnim() = showZanAnim()
}
