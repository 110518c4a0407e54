package cn.com.elrotor.mobile.common.views.marqueeview

import android.content.Context

/** Size conversions of the marquee views; the text-size settings of the news pages use px2sp. */
object Utils {
    /** A size in pixels as scaled pixels (sp), the unit TextView.setTextSize takes. */
    @JvmStatic
    fun px2sp(context: Context, pxValue: Float): Float = pxValue / context.resources.displayMetrics.scaledDensity
}
