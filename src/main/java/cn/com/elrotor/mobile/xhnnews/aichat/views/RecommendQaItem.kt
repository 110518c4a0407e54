/*
 * Draws one tappable row for a recommended question: a small round dot, the question title and a
 * right arrow inside a tinted strip. The theme flag read from composition locals picks semantic
 * colours and a tinted arrow in dark mode, or fixed hex colours and an untinted icon in light
 * mode. Tapping the row calls the given callback.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource

import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.composables.vocClick
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.shareposter.ModifierWrapper
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean

@Composable
fun RecommendQaItem(
    data: AiChatAgentBean.QaItem,
    onQaClick: () -> Unit,
) {
    // Read once so the strip, dot, text and arrow all switch theme together.
    val isDarkTheme = LocalDarkTheme.current
    val sc = LocalSemanticColors.current
    // Sizes go through widthDpIntToPx, so the row height, gaps and icons scale by the same rule.
    val itemHeight = widthDpIntToPx(35)
    val paddingSide = widthDpIntToPx(9)
    // The background sits between the two padding calls. The first padding leaves a margin outside
    // the tinted strip, with 6 below to space stacked rows. The second padding insets the content
    // inside the strip.
    Row(
        modifier = ModifierWrapper.wrap(
            0x3,
            Modifier
                .padding(start = paddingSide, end = paddingSide, bottom = widthDpIntToPx(6))
                .fillMaxWidth()
                .height(itemHeight)
        )
            .background(if (isDarkTheme) sc.divider else "#F7FBFE".toColor())
            .padding(start = widthDpIntToPx(10), end = widthDpIntToPx(9))
            .vocClick { onQaClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A 3-unit square clipped to a circle, which draws as a dot before the title.
        val barModifier = Modifier
            .size(widthDpIntToPx(3))
            .clip(CircleShape)
            .background(
                if (isDarkTheme) sc.textSecondary
                else "#9DC9FF".toColor()
            )
        // Box has no content, so its modifier alone sets its size and colour.
        Box(modifier = barModifier)

        // 文本
        vocText(
            text = data.qaTitle ?: "",
            modifier = Modifier
                .padding(start = widthDpIntToPx(5), end = widthDpIntToPx(5))
                .weight(1f),
            fontSize = 14.textSizeSp(),
            color = if (isDarkTheme) sc.textPrimary else "#000000".toColor(),
            lineHeight = 17.textSizeSp()
        )
        // 右侧箭头
        vocAsyncImage(
            model = if (isDarkTheme) R.mipmap.icon_arrow_right_gary else cn.com.elrotor.mobile.xhnnews.R.mipmap.ic_aichat_arrow,
            modifier = Modifier.size(widthDpIntToPx(20)),
            colorFilter = if (isDarkTheme) ColorFilter.tint(
                colorResource(R.color.xhn_my_comment_icon)
            ) else null
        )
    }
}
