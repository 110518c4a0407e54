/*
 * Draws one clickable, single-line text label per tag, in list order, and reports a click by
 * passing the tag's index to onTabClick. Color and weight depend on whether the index equals
 * selectedIndex, and the highlight flag switches the colors to theme colors. The items are emitted
 * straight into the caller's layout, so the enclosing row decides how they are arranged.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.fontSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag

/**
 * Tab项
 */
private class ZhuantiStickyTabItems(
    private val tags: List<Zhuanti_tag>,
    private val onTabClick: (Int) -> Unit,
    private val highlight: Boolean,
    private val selectedIndex: Int,
    private val colors: XhnSemanticColors,
) {
    @Composable
    fun drawTabItems() {
        tags.forEachIndexed { index, tag ->
            Box(
                modifier = Modifier
                    .height(widthDpIntToPx(36))
                    .padding(horizontal = widthDpIntToPx(12))
                    .vocClickable { tabClickAction(onTabClick, index) },
                contentAlignment = Alignment.Center,
            ) {
                // A null tag name shows as empty text, but the tab stays clickable.
                val title = tag.name ?: ""
                // In highlight mode the selected tab uses pageBackground and the others use
                // surface. Otherwise the selected tab is black and the others use a fixed color.
                // For example, with highlight false and selectedIndex 2, only index 2 is black.
                val color = when {
                    highlight -> if (index == selectedIndex) colors.pageBackground else colors.surface
                    index == selectedIndex -> Color.Black
                    else -> Color(0xFF5F646A)
                }
                val fontWeight = if (index == selectedIndex) FontWeight.ExtraBold else FontWeight.Medium
                VocText(
                    text = title,
                    color = color,
                    fontSize = fontSizeIntToSp(14),
                    fontWeight = fontWeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }

    // 处理点击action
    private fun tabClickAction(onTabClick: (Int) -> Unit, index: Int) {
        // The value passed is the tag's position in tags, not any field of the tag.
        onTabClick.invoke(index)
    }
}
