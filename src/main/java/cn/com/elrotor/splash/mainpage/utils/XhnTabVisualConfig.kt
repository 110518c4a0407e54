/*
 * Holds the bar's background and text colors plus per-tab maps, keyed by XhnTabId, of selected and
 * unselected icons, lottie strings and sizes.
 */
package cn.com.elrotor.splash.mainpage.utils

import android.util.Size
import androidx.compose.ui.graphics.Color

data class XhnTabVisualConfig(
    val backgroundColor: Color,
    val selectedTextColor: Color,
    val unselectedTextColor: Color,
    val selectedIcons: Map<XhnTabId, Any>,
    val unselectedIcons: Map<XhnTabId, Any>,
    val selectedLotties: Map<XhnTabId, String>,
    val iconSizes: Map<XhnTabId, Size>
)
