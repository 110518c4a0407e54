package cn.com.elrotor.mobile.common.actionbar

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

import cn.com.elrotor.mobile.common.R

/**
 * State-backed fields trigger Compose recomposition when changed. The plain fields do not trigger
 * it, so set them before the bar is composed.
 */
class ActionBarParams {
    @JvmField
    var style: Int = 0
    @JvmField
    var title: MutableState<String> = mutableStateOf("")
    @JvmField
    var backgroundResId: Int = R.mipmap.app_news_head_bg
    @JvmField
    var showBackButton: Boolean = true
    @JvmField
    var showTitle: Boolean = true
    @JvmField
    var showShadow: Boolean = true
    var loading: MutableState<Boolean> = mutableStateOf(false)
    var leftAction: () -> Unit = {}
    var rightAction: () -> Unit = {}
    var visible: MutableState<Boolean> = mutableStateOf(true)

    val counter: MutableIntState = mutableIntStateOf(0)

    /** The string-array of items (style); some callers name it so. */
    var actionBarConfig: Int
        get() = style
        set(value) { style = value }

    /** A thin line under the bar. */
    var showDivider: Boolean = true

    /** The city selector's two tabs: the city opens leftAction, the county media rightAction. */
    fun onCityClick() = leftAction()
    fun onCountyClick() = rightAction()
}
