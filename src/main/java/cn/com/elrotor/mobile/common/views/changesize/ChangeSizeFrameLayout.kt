package cn.com.elrotor.mobile.common.views.changesize

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Frame of text that follows the font-size setting (levels 0 small, 1 standard, 2 medium, 3 large). */
class ChangeSizeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        /**
         * Text scale of a font-size level against the standard one: the settings screen's content
         * sizes x12, x15, x18, x21 over x15; other levels read as standard.
         */
        @JvmStatic
        fun getTextScale(level: Int): Float = when (level) {
            0 -> 12f / 15f
            2 -> 18f / 15f
            3 -> 21f / 15f
            else -> 1f
        }
    }
}
