/*
 * Supplies the complaint menu popup: a share button and a collect button from its own layout,
 * attached to an anchor view by the XPopup library. On creation it tints the icons in dark mode
 * and wires both buttons to the stored callback. Before each show it swaps in a dark background
 * when dark mode is on. The callback is read at click time, so it can be set at any point before a
 * tap.
 */
package cn.com.elrotor.mobile.xiangwen.common.menuview

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import com.lxj.xpopup.core.AttachPopupView

/**
- 文件名：MenuPopupView
- 描述：菜单弹出View
 */
class MenuPopupView(context: Context) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.complaint_menu_pop_layout
    }

    //分享与收藏回调
    private var callBack: ComplaintMenuView.MenuCallBack? = null


    override fun onCreate() {
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.darkModeSetting)) {
            val iconColorState = ColorStateList.valueOf(context.getColor(R.color.xhn_my_comment_icon))
            for (vgId in listOf(R.id.btnShare, R.id.btnCollect)) {
                val vg = findViewById<ViewGroup>(vgId)!!
                // Only direct children of each button group that are ImageViews are tinted; nested
                // icons and non-image children keep their colors.
                for (i in 0 until vg.childCount) {
                    (vg.getChildAt(i) as? ImageView)?.imageTintList = iconColorState
                }
            }
        }
        // dismiss() runs after the callback, and it still runs when no callback has been set.
        findViewById<View>(R.id.btnShare)!!.setOnClickListener {
            callBack?.onShare()
            dismiss()
        }

        findViewById<View>(R.id.btnCollect)!!.setOnClickListener {
            callBack?.onCollect()
            dismiss()
        }
    }

    override fun beforeShow() {
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.darkModeSetting)) {
            // The background is replaced only in dark mode, and before super.beforeShow() runs.
            this.getPopupImplView()!!.setBackgroundResource(R.drawable.xhn_xw_form_popup_background)
        }
        super.beforeShow()
    }

    /**
     * 设置点击事件回调
     */
    fun setComplaintMenuCallBack(callBack: ComplaintMenuView.MenuCallBack) {
        this.callBack = callBack
    }
}
