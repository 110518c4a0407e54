/*
 * Draws a fixed-width rounded card with a header row, followed by one RecommendQaItem for each
 * entry of dataList. dataList is the set shown now, and recommendQaList is the full pool. The
 * change icon and label appear only when the pool holds more entries than are shown. Tapping the
 * label calls changeList, and the caller must then supply a new dataList, because nothing here
 * changes either list. Tapping an item forwards that entry to onQaClick. All colors depend on the
 * theme values read at the top.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.composables.vocClickable
import cn.com.elrotor.composebase.dimen.intToSp
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean

/**
 * 推荐问题列表
 * @param dataList 问题列表数据
 * @param changeList 换一换回调
 * @param recommendQaList 问题列表数据
 * @param onQaClick 问题点击回调
 */
@Composable
fun RecommendQaComposable(
    dataList: List<AiChatAgentBean.QaItem>,
    recommendQaList: SnapshotStateList<AiChatAgentBean.QaItem>,
    changeList: () -> Unit,
    onQaClick: (AiChatAgentBean.QaItem) -> Unit
) {
    // These are read once and decide the card background, the text colors and the icon tint.
    val isDarkTheme = LocalDarkTheme.current
    val semanticColors = LocalSemanticColors.current
    // The bottom padding is applied before clip and background, so the 13 below the card stays
    // transparent instead of being filled.
    Column(
        modifier = Modifier
            .width(294.widthDpIntToPx())
            .padding(bottom = 13.widthDpIntToPx())
            .clip(RoundedCornerShape(11.widthDpIntToPx()))
            .background(
                if (isDarkTheme) semanticColors.surface else Color.White
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row sits inside the card with its own insets: 13 at the sides, 15 at the top
        // and 12 at the bottom.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 13.widthDpIntToPx(),
                    top = 15.widthDpIntToPx(),
                    end = 13.widthDpIntToPx(),
                    bottom = 12.widthDpIntToPx()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes all the leftover width, which pushes the icon and the change label
            // to the end of the row.
            VocText(
                text = "\u4f60\u53ef\u4ee5\u8bd5\u7740\u95ee\u6211\uff1a",
                modifier = Modifier.weight(1f),
                color = if (isDarkTheme) semanticColors.textSecondary else "#60697C".toColor(),
                fontSize = 12.intToSp(),
                lineHeight = 15.intToSp()
            )
            // 推荐问题多于当前展示数量时才显示换一换
            if (recommendQaList.size > dataList.size) {
                // Example: with a pool of 6 and 3 shown, the control appears, while with 3 and 3
                // it is hidden. Only the text label has a click handler, not this icon.
                vocAsyncImage(
                    model = R.mipmap.ic_aichat_change,
                    modifier = Modifier.size(12.widthDpIntToPx()),
                    colorFilter = if (isDarkTheme) {
                        // The tint applies only in dark theme. A null filter in light theme keeps
                        // the image's own colors.
                        ColorFilter.tint(
                            colorResource(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)
                        )
                    } else {
                        null
                    }
                )
                // This label is the only element in the header that calls changeList.
                VocText(
                    text = "\u6362\u4e00\u6362",
                    modifier = Modifier
                        .padding(start = 3.widthDpIntToPx())
                        .vocClickable { changeList() },
                    color = if (isDarkTheme) semanticColors.textSecondary else "#387EEE".toColor(),
                    fontSize = 12.intToSp(),
                    lineHeight = 17.intToSp()
                )
            }
        }

        // An empty dataList leaves just the header inside the card.
        dataList.forEachIndexed { index, item ->
            RecommendQaItem(item) {
                // dataList[index] is the same entry as item at this position, so the click reports
                // the tapped question.
                onQaClick(dataList[index])
            }
        }
    }
}
