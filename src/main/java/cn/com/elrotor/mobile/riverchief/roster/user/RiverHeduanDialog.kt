/*
 * Pops up a dialog showing one text block, the river names for a user, with a close icon and
 * tap-outside dismissal. showContent sets the layout, fills it, sizes the window relative to the
 * screen and shows it, in that order.
 */
package cn.com.elrotor.mobile.riverchief.roster.user

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import cn.com.elrotor.mobile.riverchief.R

class RiverHeduanDialog(context: Context):Dialog(context,R.style.hotspot_dialogWindow) {

    var dialogWindow: Window? = null

    fun showContent(content: String) {
        // The layout is inflated again on every call, so each showContent replaces the previous
        // content.
        setContentView(View.inflate(context, R.layout.item_heduan_dialog, null))
        val tv_content: TextView = findViewById<TextView>(R.id.tv_content)!!
        tv_content.text = content
        val iv_close: ImageView = findViewById<ImageView>(R.id.iv_close)!!
        iv_close.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(true)
        // Must run after setContentView so the window attributes apply to the built dialog.
        setWindowLayout(0, 0)
        show()
    }

    private fun setWindowLayout(x: Int, y: Int) {
        dialogWindow = window
        // A transparent background lets the inflated layout draw its own shape.
        dialogWindow!!.setBackgroundDrawableResource(R.color.trans)
        val m = DisplayMetrics()
        val p = dialogWindow!!.attributes //获取对话框当前的参数值
        val wmManger = dialogWindow!!.windowManager
        wmManger.defaultDisplay.getMetrics(m)
        p.x = x //新位置X坐标
        p.y = y //新位置Y坐标
        // The window takes 70% of the screen width and 40% of the height, for example 756 by 768
        // pixels on a 1080 by 1920 screen.
        p.width = (m.widthPixels * 0.7).toInt() //宽度
        p.height = (m.heightPixels * 0.4).toInt() //高度
        dialogWindow!!.attributes = p
    }
}
