/*
 * Draws the question text from the view model as a single text block with bottom spacing, using
 * the theme's primary text color when highlighted and a fixed hex color otherwise.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import cn.com.elrotor.composebase.composables.hexColor
import cn.com.elrotor.composebase.composables.vocText
import cn.com.elrotor.composebase.dimen.scaledFont
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.QuestionDetailViewModel

internal class ReporterQuestionTextItem(
    private val model: QuestionDetailViewModel,
    private val highlighted: Boolean,
    private val colors: XhnSemanticColors,
) {
    @Composable
    fun LazyItemScope.renderQuestionText() {
        // A line height of 24 against a font size of 14, both passed through scaledFont, leaves
        // extra space between wrapped lines.
        vocText(
            text = model.questionText,
            modifier = Modifier.padding(bottom = widthDpIntToPx(13)),
            color = if (highlighted) colors.textPrimary else hexColor("#FF131516"),
            fontSize = scaledFont(14),
            lineHeight = scaledFont(24)
        )
    }
}
