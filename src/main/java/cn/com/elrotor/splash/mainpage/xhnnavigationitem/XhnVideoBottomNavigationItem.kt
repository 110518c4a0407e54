/*
 * Defines the video tab, whose content comes from SPIInstance.videoService and which passes
 * iconFactory = null to the base class. Selection is driven through updateSelected, which sets the
 * inherited backgroundColor and selectedFlag states together.
 */
package cn.com.elrotor.splash.mainpage.xhnnavigationitem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.common.services.SPIInstance
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.splash.mainpage.utils.XhnTabId

// Content of the video tab, supplied by the video service
val renderItem: @Composable (MutableState<Boolean>, State<Lifecycle.Event>) -> Unit =
  { isSelected, splashActivityLifecycle ->
    SPIInstance.videoService.VideoTabContent(isSelected, splashActivityLifecycle)
  }

/**
 * 「视听」tab：选中状态变化时切换背景色。
 */
class XhnVideoBottomNavigationItem(
    title: String
) : XhnBottomNavigationItem(
    XhnTabId.ShiTing,
    title,
    false,
    selectedContent = renderItem,
    iconFactory = null
) {

    /**
     * Returns the inherited selectedFlag itself, so reads of this property see the writes made by
     * updateSelected.
     */
    override val selectedState: MutableState<Boolean>
        get() = selectedFlag

    fun updateSelected(selected: Boolean) {
        // Selecting the tab switches to the fixed dark color, and deselecting it switches back to
        // white.
        val bgColor =  if (selected) Color(0xFF131317) else Color.White
        backgroundColor.value = bgColor
        selectedFlag.value = selected
    }


}
