package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle

/**
 * One bottom tab of the main page: its NavHost route, title, bar colour and body.
 */
abstract class BottomNavigationItem(
    val route: String,
    val title: String,
    val enabled: Boolean,
) {
    open val id: String
        get() = route

    // 切换tab时上报的名称
    val monitorParam: String
        get() = title

    // 此tab激活时底部栏的背景色
    val backgroundColor: MutableState<Color> = mutableStateOf(Color.Unspecified)

    // 为true时此tab沉浸到状态栏
    open val immersiveState: State<Boolean>? = null

    val selectedFlag: MutableState<Boolean> = mutableStateOf(false)

    open val selectedState: MutableState<Boolean>?
        get() = null

    /**
     * Called on each tap of the tab; [selected] tells whether it was already the current tab.
     */
    abstract fun onSelectedChanged(selected: Boolean)

    @Composable
    abstract fun Content(isSelected: MutableState<Boolean>, splashActivityLifecycle: State<Lifecycle.Event>)

    abstract fun getIcon(isSelected: MutableState<Boolean>): @Composable () -> Unit

    @Composable
    abstract fun getLabel(selected: Boolean)

    @Composable
    open fun getThemeNavigationItemBackgroundColor(): Color? = null

    /**
     * Bar colour while this tab is the current one; null keeps the shared default.
     */
    @Composable
    open fun onActivating(): Color? = getThemeNavigationItemBackgroundColor()
}
