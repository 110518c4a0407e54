/*
 * Places the popup at x 0 and at a y of the status bar height plus getWidthDensity() times 47,
 * ignoring the anchor and content size. As a side effect it writes the window height minus that
 * same margin into popupOffset, which the popup uses as its column height.
 */
package cn.com.elrotor.mobile.local.localselection

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

import cn.com.elrotor.composebase.dimen.getWidthDensity

import com.luck.picture.lib.utils.DensityUtil

class LocationSelectionOffsetPositionProvider : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        popupOffset.intValue = windowSize.height - (getWidthDensity() * 47).toInt()
        return IntOffset(0, DensityUtil.getStatusBarHeight() + (getWidthDensity() * 47).toInt())
    }
}
