/*
 * Recolours the tips overlay in dark mode. When the cover view's parent is a TipsContainer, the
 * container gets the comment background colour. In every other child, the gradient backgrounds of
 * four known button and icon views get one shared surface colour. applyTo forwards to
 * applyDarkTheme.
 */
package cn.com.elrotor.mobile.xiangwen.common

import android.graphics.drawable.GradientDrawable
import android.view.View
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.tips.TipsContainer
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R

object XiangWenTipsAppearance {
/**
 * 在深色模式下，将提示容器背景及其子视图中若干按钮的背景色统一为主题色。
 */
@JvmStatic
fun applyDarkTheme(coverView: View) {
    val themedContext = coverView.context
    if (!XhnAppearance.isDarkMode(themedContext, ComposeBaseApplication.appearanceSetting)) return

    // If the cover view is detached or has another parent type, the method changes nothing.
    val tipsContainer = coverView.parent as? TipsContainer ?: return
    tipsContainer.setBackgroundColor(
        coverView.context.getColor(R.color.xhn_my_comment_background)
    )

    val sharedSurfaceColor = coverView.context.getColor(R.color.xhn_my_comment_surface)
    for (index in 0 until tipsContainer.childCount) {
        val child = tipsContainer.getChildAt(index)
        if (child === coverView) continue
        intArrayOf(
            R.id.button,
            R.id.btn_reload,
            R.id.iv_top_no_network,
            R.id.login_button
        ).forEach { layerId ->
            val layer = child.findViewById<View>(layerId)
            // mutate() lets the colour change stay out of other views sharing this drawable
            // resource, and backgrounds that are not GradientDrawable are skipped.
            val drawable = layer?.background?.mutate()
            (drawable as? GradientDrawable)?.setColor(sharedSurfaceColor)
        }
    }
}

    fun applyTo(coverView: View) = applyDarkTheme(coverView)
}
