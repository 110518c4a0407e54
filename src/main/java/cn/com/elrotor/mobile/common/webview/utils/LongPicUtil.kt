/*
 * Provides static helpers, callable from Java, that draw a view's current content into a bitmap
 * and inflate two poster layouts with no parent. An inflated poster has zero width and height
 * until it is measured and laid out, so captureBitmap returns null for it before then.
 */
package cn.com.elrotor.mobile.common.webview.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import cn.com.elrotor.mobile.common.R

object LongPicUtil {
    /**
     * 对View及子View截图
     *
     * @param view 要截图的View
     * @return Bitmap
     */
    @JvmStatic
    fun captureBitmap(view: View?): Bitmap? {
        // The result stays null for a null view, for a view with no size yet, or when the
        // allocation runs out of memory.
        var bitmap: Bitmap? = null
        if (view != null && view.width > 0 && view.height > 0) {
            try {
                // The ARGB_8888 format takes four bytes per pixel, so a 1080×5000 view needs 1080
                // × 5000 × 4 = 21,600,000 bytes.
                val createdBitmap = Bitmap.createBitmap(
                    view.width, view.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(createdBitmap)
                view.draw(canvas)
                bitmap = createdBitmap
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    @JvmStatic
    fun inflateReporterPoster(activity: Activity): View {
        // Inflating with a null root means the layout's own root layout params are not applied.
        return activity.layoutInflater.inflate(R.layout.share_reporter_poster_layout, null)
    }


    @JvmStatic
    fun inflatePoster(activity: Activity): View {
        return activity.layoutInflater.inflate(R.layout.share_poster_layout, null)
    }
}
