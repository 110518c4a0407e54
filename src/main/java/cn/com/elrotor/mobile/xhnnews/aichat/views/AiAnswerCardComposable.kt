/*
 * Draws the 资讯 and event answer cards, which differ only in the text of the link to more. The
 * shared AiAnswerCard reads the message's Compose states, so it redraws as the stream fills them:
 * an optional bold title, an optional muted description, the answer rendered as markdown with
 * links opened by the web view service, and the link to more. In dark mode the text uses the
 * semantic text colours; otherwise it is black with a grey for the description.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableNoRipple
import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.dimen.toScaledSpUnit
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.LocalDarkTheme
import cn.com.elrotor.composebase.theme.LocalSemanticColors
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.aichat.markdowntext.ComposeMarkdownText
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel

/** The 资讯 answer card: the answer's title, its description, the news it lists, and a link to more. */
@Composable
fun AiNewsComposable(data: AiChatMessageViewModel) {
    AiAnswerCard(data, "查看更多资讯")
}

/** The event answer card: the answer's title, its description, the events it lists, and a link to more. */
@Composable
fun AiEventsComposable(data: AiChatMessageViewModel) {
    AiAnswerCard(data, "查看更多事件")
}

/**
 * Each value below is read from its state inside the composable, so changes to title, description,
 * answer, link or status recompose the card.
 */
@Composable
private fun AiAnswerCard(data: AiChatMessageViewModel, moreText: String) {
    val isDark = LocalDarkTheme.current
    val colors = LocalSemanticColors.current
    val context = LocalContext.current
    val textColor = if (isDark) colors.textPrimary else Color.Black
    val mutedColor = if (isDark) colors.textSecondary else "#6D6E71".hexColor()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 13.widthDpIntToPx())) {
        val title = data.answerTitle.value
        // A null or blank title is left out entirely instead of being drawn as empty text; the
        // description below follows the same rule.
        if (!title.isNullOrBlank()) {
            VocText(
                text = title,
                color = textColor,
                fontSize = 15.toScaledSpUnit(),
                lineHeight = 20.toScaledSpUnit(),
                fontWeight = FontWeight.Bold
            )
        }
        val desc = data.desc.value
        if (!desc.isNullOrBlank()) {
            VocText(
                text = desc,
                modifier = Modifier.padding(top = 5.widthDpIntToPx()),
                color = mutedColor,
                fontSize = 12.toScaledSpUnit(),
                lineHeight = 17.toScaledSpUnit()
            )
        }
        // The answer is drawn even while it is empty, so during streaming the card grows as text
        // arrives.
        ComposeMarkdownText(
            markdown = data.answer.value,
            modifier = Modifier.padding(top = 8.widthDpIntToPx()),
            style = TextStyle(color = textColor, fontSize = 14.toScaledSpUnit(), lineHeight = 17.toScaledSpUnit()),
            onLinkClick = { SPIInstance.webViewService.openUrl(context, it) }
        )
        // moreUrl is read into a local value, and the click handler opens that value.
        val moreUrl = data.skipMoreUrl.value
        // The link waits for the answer to finish. For example, a URL that arrives mid-stream
        // stays hidden until status becomes COMPLETED or FAILED, and a blank URL never shows the
        // link.
        if (!moreUrl.isNullOrBlank() && data.isFinished()) {
            VocText(
                text = moreText,
                modifier = Modifier
                    .padding(top = 10.widthDpIntToPx())
                    .clickableNoRipple { SPIInstance.webViewService.openUrl(context, moreUrl) },
                color = Color(0xFFCF8351),
                fontSize = 12.toScaledSpUnit(),
                lineHeight = 17.toScaledSpUnit()
            )
        }
    }
}
