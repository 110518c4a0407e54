/*
 * Draws a 0.5 dp horizontal divider whose color depends on the selected flag.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.theme.XhnSemanticColors

/**
 * 底部分割线
 */
private class ZhuantiStickyTabDivider(
    private val selected: Boolean,
    private val colors: XhnSemanticColors,
) {
    @Composable
    fun drawDivider() {
        HorizontalDivider(
            thickness = .5.dp,
            color = if (selected) colors.divider else Color(0xFFECEFF2),
        )
    }
}
