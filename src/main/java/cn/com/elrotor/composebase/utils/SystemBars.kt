package cn.com.elrotor.composebase.utils

import android.content.Context

/** The height of the system navigation bar in px (0 when the system names none). */
fun getNavigationBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
