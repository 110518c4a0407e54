package cn.com.elrotor.mobile.common.utils

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.theme.regularFontResId

/**
 * The typeface for text drawn outside the app's own text views (e.g. tag clouds): the app's regular
 * font when custom fonts are on, else the system default — as FontTextView picks it.
 */
object FontUtil {
    @JvmStatic
    fun getTypeface(): Typeface {
        val font = regularFontResId
        if (font != 0 && ComposeBaseApplication.instance.isCustomFontEnabled()) {
            ResourcesCompat.getFont(ComposeBaseApplication.appContext, font)?.let { return it }
        }
        return Typeface.DEFAULT
    }
}
