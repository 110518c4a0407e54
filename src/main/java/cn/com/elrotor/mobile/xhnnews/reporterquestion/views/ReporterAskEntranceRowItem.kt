/*
 * Builds the per-index item content for a lazy row of entrance entries. Each chip shows the
 * entry's icon and one-line name, and tapping it runs reporterAskEntranceRowAction. The list, the
 * single isSelected flag and the colour set are fixed at construction, so every chip this instance
 * draws has the same selected or unselected look. Changing that look needs a new instance.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.themeClickable
import cn.com.elrotor.composebase.dimen.textSizeIntToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.api.zimeitihao.EntranceItemData
import cn.com.elrotor.mobile.common.views.vocAsyncImage

/** Item content of the entrance row: an icon and a one-line title in a bordered chip. */
class ReporterAskEntranceRowItem(
    private val list: List<EntranceItemData>,
    private val isSelected: Boolean,
    private val colors: XhnSemanticColors
) {
    /**
     * The index must be within list, since list[index] throws otherwise. The click lambda is
     * remembered per item, so recomposing with the same item keeps the same lambda instance.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = list[index]
        val onClick = remember(item) { { reporterAskEntranceRowAction(item) } }
        Row(
            modifier = Modifier
                .width(widthDpIntToPx(92))
                .background(if (isSelected) colors.divider else Color.Transparent)
                .border(0.5.dp, if (isSelected) colors.divider else mutedColor, RoundedCornerShape(widthDpIntToPx(2)))
                .padding(widthDpIntToPx(6), widthDpIntToPx(6), widthDpIntToPx(6), widthDpIntToPx(5))
                .themeClickable(onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Crop fills the square icon box without letterboxing.
            vocAsyncImage(item.icon, modifier = Modifier.size(widthDpIntToPx(14)), contentScale = ContentScale.Crop)
            Spacer(modifier = Modifier.width(widthDpIntToPx(4)))
            // A null name shows as empty text, so the icon and spacing stay in place.
            val name = item.name ?: ""
            val color = if (isSelected) colors.textPrimary else blackColor
            // The title stays on one line and ends in an ellipsis because the chip width is fixed
            // at 92.
            VocText(
                text = name,
                color = color,
                fontSize = textSizeIntToSp(11),
                lineHeight = textSizeIntToSp(19),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
