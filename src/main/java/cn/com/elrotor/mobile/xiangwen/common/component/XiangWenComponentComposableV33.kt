/*
 * Renders a titled block of complaint entries from the view model, or nothing at all when the
 * complaint list is empty. A header row shows the title over a gradient strip, with a bordered
 * "更多" button that opens XiangWenComponentListActivity and passes it the title, tsType and tsFrom
 * values. Each complaint is converted to a ComplaintViewModel and drawn by ComplaintComposable,
 * and a thin spacer closes the block. In dark mode colours come from the theme's semantic colours;
 * otherwise fixed colour values are used.
 */
package cn.com.elrotor.mobile.xiangwen.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.fontSizeSp
import cn.com.elrotor.composebase.dimen.widthDpDoubleToPx
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintComposable
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel
import cn.com.elrotor.mobile.xiangwen.common.component.list.XiangWenComponentListActivity
import cn.com.elrotor.mobile.xiangwen.utils.CommonViewModelConvertUtils
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenComponentViewModelV33
import org.jetbrains.anko.startActivity

/**
 * 标题行加投诉列表的组件，数据来自 [XiangWenComponentViewModelV33]
 */
@Composable
fun XiangWenComponent(viewModel: XiangWenComponentViewModelV33) {
    // Returning early here also skips the header and the closing spacer, so an empty list leaves
    // no trace on screen.
    if (viewModel.complaints.isEmpty()) {
        return
    }

    val context = LocalContext.current
    val colors = LocalSemanticColors.current
    val isDark = LocalDarkTheme.current
    // The Color(Int) constructor reads ARGB, so the two end values have a zero alpha byte and are
    // fully transparent. The strip is therefore opaque only in the middle and fades out toward
    // both ends.
    val lineBrush = Brush.horizontalGradient(
        listOf(
            Color(0xDDAF7C),
            Color(0xFFDDAF7C),
            Color(0xDDAF7C)
        )
    )

    val title = viewModel.title ?: ""

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isDark) colors.surface else Color.White)
            .padding(top = widthDpIntToPx(13), bottom = widthDpIntToPx(13))
    ) {
        // 标题行：小金线 + 标题 + [更多 >]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = widthDpIntToPx(13)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This Box takes its size from the title text. The strip below uses matchParentSize
            // plus a top inset, so only the lower part of the text area is painted. With a line
            // height of fontSizeSp(17) and an inset of widthDpIntToPx(12), roughly the bottom
            // fifth to third of the line is covered.
            Box(contentAlignment = Alignment.TopStart) {
                // 衬在标题文字下半部的渐变小金线
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .padding(top = widthDpIntToPx(12))
                        .background(lineBrush)
                )

                // The text is declared after the strip, so it draws on top of it. Swapping the two
                // would hide the text's lower half.
                VocText(
                    title,
                    color = if (isDark) colors.textPrimary else Color(0xFF252320),
                    textSize = fontSizeSp(14),
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = fontSizeSp(17)
                )
            }
            // The weighted spacer takes all the leftover width, which pushes the "更多" button to
            // the far end of the row.
            Spacer(Modifier.weight(1f))




                // The border is applied before the padding, so it encloses the padded area rather
                // than sitting tight against the text and arrow.
                Row(
                    modifier = Modifier
                        .border(0.5.dp, if (isDark) colors.divider else Color(0xFFDADADA))
                        .padding(horizontal = widthDpIntToPx(7),vertical = widthDpIntToPx(2))
                        .vocClickable {
                            // These pairs become intent extras under the keys "title", "tsType"
                            // and "tsFrom". The list activity must read exactly these keys.
                            context.startActivity<XiangWenComponentListActivity>(
                                "title" to viewModel.title,
                                "tsType" to viewModel.tsType,
                                "tsFrom" to viewModel.tsFrom
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    VocText("更多", color = if (isDark) colors.textSecondary else Color(0xFF999999), textSize = fontSizeSp(12))
                    // In dark mode the arrow is tinted with textSecondary to match the "更多" text.
                    // In light mode the image keeps its own colours.
                    vocAsyncImage(
                        R.mipmap.xw_icon_arrow,
                        modifier = Modifier
                            .padding(start = widthDpIntToPx(3))
                            .width(widthDpDoubleToPx(4.5))
                            .height(widthDpDoubleToPx(7.5)),
                        colorFilter = if (isDark) ColorFilter.tint(colors.textSecondary) else null
                    )
                }

        }

        // 列表：最多 complaints.size 条，复用 [ComplaintComposable]
        Column {
            viewModel.complaints.forEachIndexed { index, c ->
                val model = remember(c, index < viewModel.complaints.size - 1) {
                    CommonViewModelConvertUtils.toComplaintViewModel(
                        c, index < viewModel.complaints.size - 1
                    ) as? ComplaintViewModel
                }
                // If the converter returns something other than a ComplaintViewModel, the safe
                // cast yields null and that item is silently skipped.
                model?.let { ComplaintComposable(it) }
            }
        }

        // 分隔留白
        Spacer(Modifier.background(if (isDark) colors.pageBackground else Color(0xFFf7f5f2)).fillMaxWidth().height(widthDpIntToPx(3)))
    }
}
