/*
 * Wraps a menu button in a frame and attaches a share-and-collect popup to it. Construction
 * inflates the button layout, tints the icon in dark mode, builds a MenuPopupView anchored to that
 * button with no shadow background, and adds the inflated layout last. This class sets no click
 * listener on the button, so the host opens the menu through showPopup. Share and collect taps
 * reach the host through setComplaintMenuCallBack, which forwards the callback to the popup.
 */
package cn.com.elrotor.mobile.xiangwen.common.menuview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
- 文件名：ComplaintMenuView
- 描述：投诉列表功能菜单弹出
 */
class ComplaintMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the same object as menuPopupView, typed as the base popup, so showPopup needs only the
     * base show call.
     */
    private lateinit var publishPopupWindow: BasePopupView
    private lateinit var menuButton: View

    private lateinit var menuPopupView: MenuPopupView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_complaint_menu_layout, this,
            false)
        // The button must be found before setupPopup runs, because the popup info uses it as the
        // anchor view.
        menuButton = view.findViewById(R.id.btnMenu)!!
        if (XhnAppearance.isDarkMode(context, ComposeBaseApplication.darkModeSetting)) {
            val iconColor = ColorStateList.valueOf(context.getColor(R.color.xhn_my_comment_icon))
            (menuButton as ImageView).imageTintList = iconColor
        }
        //设置弹出View
        setupPopup()
        addView(view)
    }

    private fun setupPopup() {
        menuPopupView = MenuPopupView(context)
        val builder = XPopup.Builder(context)
        // 弹窗依附于菜单按钮，且不显示阴影背景
        builder.popupInfo.atView = menuButton
        builder.popupInfo.hasShadowBg = false
        menuPopupView.popupInfo = builder.popupInfo
        publishPopupWindow = menuPopupView
    }

    fun showPopup() {
        publishPopupWindow.show()
    }

    /**
     * 设置点击事件回调
     */
    fun setComplaintMenuCallBack(callBack: MenuCallBack) {
        menuPopupView.setComplaintMenuCallBack(callBack)
    }

    /**
     * 点击事件回调
     */
    interface MenuCallBack {
        /**
         * 分享
         */
        fun onShare()

        /**
         * 收藏
         */
        fun onCollect()
    }

}
