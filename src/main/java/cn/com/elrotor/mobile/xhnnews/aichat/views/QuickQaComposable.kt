/*
 * Renders a horizontally scrolling row of one-line question chips, one per entry of dataList in
 * list order, and hands the tapped entry to onQaClick. The theme values read at the top decide how
 * every chip looks: in light theme a chip is white with black text and a drawn shadow, and in dark
 * theme it uses the divider and textPrimary colors with no shadow. getQuickQaIcon is separate from
 * the row and maps a position to one of four mipmap icons in a repeating cycle.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.coloredShadow
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.intToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean

/**
 * 快捷问题列表
 * @param modifier 外部传入的修饰器
 * @param dataList 问题列表数据
 * @param onQaClick 问题点击回调
 */
@Composable
fun QuickQaComposable(
    modifier: Modifier,
    dataList: List<AiChatAgentBean.QaItem>,
    onQaClick: (AiChatAgentBean.QaItem) -> Unit
) {
    // Both values are read once per composition and then shared by every chip for its shadow,
    // background and text color.
    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current

    // Padding comes after horizontalScroll, so the 13 start and end insets are part of the
    // scrolled content and move with the chips.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = 13.widthDpIntToPx(), end = 13.widthDpIntToPx()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An empty list leaves only the empty padded row, and duplicate entries each get their own
        // chip.
        dataList.forEach { item ->
            Box(
                modifier = Modifier.padding(end = 6.widthDpIntToPx()),
                contentAlignment = Alignment.TopStart
            ) {
                // Each chip is at least 68 wide. The shadow comes before clip so the rounded clip
                // does not cut it off, and clip comes before background so the fill gets the
                // rounded corners.
                Row(
                    modifier = Modifier
                        .widthIn(min = 68.widthDpIntToPx())
                        .then(
                            // 仅浅色主题下绘制阴影
                            if (!isDarkTheme) {
                                // This is added only when isDarkTheme is false, so dark theme
                                // draws no shadow at all.
                                Modifier.coloredShadow(
                                    Color(0x1F351E1E),
                                    2.widthDpIntToPx(),
                                    1.widthDpIntToPx(),
                                    2.widthDpIntToPx(),
                                    4.widthDpIntToPx()
                                )
                            } else {
                                // A bare Modifier adds nothing, so then() leaves the chain
                                // unchanged in dark theme.
                                Modifier
                            }
                        )
                        .clip(RoundedCornerShape(4.widthDpIntToPx()))
                        .background(
                            if (isDarkTheme) semanticColors.divider else Color.White
                        )
                        .padding(horizontal = 12.widthDpIntToPx(), vertical = 5.widthDpIntToPx())
                        .vocClickable { onQaClick(item) },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // A null qaTitle becomes an empty string, so the chip still shows at its
                    // minimum width. Long titles are held to a single line.
                    VocText(
                        text = item.qaTitle.orEmpty(),
                        color = if (isDarkTheme) semanticColors.textPrimary else Color.Black,
                        fontSize = 11.intToSp(),
                        lineHeight = 16.intToSp(),
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * The position is reduced modulo 4, so icons repeat every four positions; for example, pos 5 gives
 * 1, which selects ic_ai_24hor.
 */
fun getQuickQaIcon(pos: Int): Int {
    // In Kotlin a negative pos gives a negative remainder, for example -1 % 4 = -1, and this falls
    // through to the else branch.
    return when (pos % 4) {
        0 -> R.mipmap.ic_ai_paper
        1 -> R.mipmap.ic_ai_24hor
        2 -> R.mipmap.ic_complaint
        else -> R.mipmap.ic_ai_sun
    }
}
