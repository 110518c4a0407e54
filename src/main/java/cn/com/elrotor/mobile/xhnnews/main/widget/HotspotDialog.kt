/*
 * Shows a bitmap as a popup dialog with a close control, sized to fit the screen. Subclasses
 * supply what a tap on the image does. showHotspot inflates the layout, then sizes the window from
 * the bitmap through applyLayout and computeSize. It binds the clicks and shows the dialog.
 * Touches outside cancel it.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.xhnnews.R

abstract class HotspotDialog(context: Context) : Dialog(context, R.style.hotspot_dialogWindow) {
    /**
     * Stays null until showHotspot calls applyLayout.
     */
    open var hotspotWindow: Window? = null
    val hotspotContext = context

    protected abstract fun onHotspotClick()

    fun onBackgroundClick() {}

    fun showHotspot(bitmap: Bitmap) {
        val hotspotView = View.inflate(context, R.layout.item_hotspot_dialog, null)
        val hotspotBg = hotspotView.findViewById<ImageView>(R.id.hotspot_bg)
        val hotspotClose = hotspotView.findViewById<FrameLayout>(R.id.hotspots_close)
        this.setContentView(hotspotView)
        // Sizing runs before show(), using the bitmap's pixel dimensions.
        applyLayout(0, 0, bitmap.width, bitmap.height)
        hotspotBg.setImageBitmap(bitmap)
        // A tap anywhere on the inflated view goes to the subclass. Only the close frame has its
        // own handler, which dismisses.
        hotspotView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onHotspotClick()
            }
        })
        hotspotClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        setCanceledOnTouchOutside(true)
        show()
    }

    /**
     * 计算好宽度和高度
     */
    private fun applyLayout(x: Int, y: Int, w: Int, h: Int) {
        // 获取Dialog的Window窗体对象
        hotspotWindow = window
        hotspotWindow!!.setWindowAnimations(R.style.hotspot_dialogWindowAnim)
        // A transparent window background, so only the layout's own content is drawn.
        hotspotWindow!!.setBackgroundDrawable(ColorDrawable(0))
        // 获取窗体对象布局参数
        val attributes = hotspotWindow!!.getAttributes()
        attributes.x = x
        attributes.y = y
        //最大宽度，最大高度，设置不要超出屏幕边界
        val size = computeSize(hotspotContext, w.toDouble(), h.toDouble())
        attributes.width = size[0].toInt()
        attributes.height = size[1].toInt()
        hotspotWindow!!.setAttributes(attributes)
    }

    companion object {

        /**
         * 计算好宽度和高度
         * @return double[]{width,height} 长度为2的数组
         */
        fun computeSize(context: Context, w: Double, h: Double): DoubleArray {
            val maxHeight = Tools.get_screenHeight(context).toDouble();
            val maxWidth = Tools.get_screenWidth(context).toDouble();
            // Width scales as if w were measured on a 1080-wide design, and height keeps the
            // aspect ratio. Example: screen 720x700, bitmap 900x1200. Width = 900/1080*720 = 600
            // and height = 800. Since 800 exceeds 700, width becomes 700/800*600 = 525 and height
            // becomes 700.
            var width = w / 1080.0 * Tools.get_screenWidth(context);
            var height = width / w * h;
            // Only a w above 1080 can exceed the screen width. Both clamps scale the two sides
            // together, so the ratio is kept.
            if (width > maxWidth) {
                height *= maxWidth / width;
                width = maxWidth;
            }
            if (height > maxHeight) {
                width = maxHeight / height * width;
                height = maxHeight;
            }
            return doubleArrayOf(width, height)
        }
    }
}
