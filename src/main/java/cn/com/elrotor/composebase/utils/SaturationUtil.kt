package cn.com.elrotor.composebase.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/** Greys a whole view tree (e.g. on days of mourning): saturation 0 is grey, 1 is normal. */
object SaturationUtil {
    @JvmStatic
    fun setSaturation(view: View, saturation: Float) {
        if (saturation >= 1f) {
            view.setLayerType(View.LAYER_TYPE_NONE, null)
            return
        }
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
