/*
 * Shows the view model's description as tappable text that collapses to two lines with an ellipsis
 * and expands to its full length. The expansion flag is a MutableState supplied by the caller, so
 * the caller owns it and other code can read or reset it. Each tap flips the flag, and the
 * composable reads it to choose maxLines.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.onTap
import cn.com.elrotor.composebase.dimen.dp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterHomeDetailViewModel

/**
 * Description text limited to two lines; tapping it toggles the full text.
 */
class ExpandableTextContent(private val model: ReporterHomeDetailViewModel, private val themed: Boolean, private val colors: XhnSemanticColors, private val expanded: MutableState<Boolean>) {

    @Composable
    private fun composeExpandableText() {
        // animateContentSize comes before padding, so the height change between two lines and the
        // full text is animated. The tap lambda is kept in remember, so the same handler survives
        // recompositions.
        VocText(
            text = model.description,
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
                .padding(4.dp)
                .onTap(remember {
                    {
                        // Writing the state triggers recomposition. maxLines then switches between
                        // 2 and Int.MAX_VALUE, which means no practical limit.
                        expanded.value = !expanded.value
                    }
                }),
            color = if (themed) colors.textSecondary else androidx.compose.ui.graphics.Color(0xFF818182),
            style = MaterialTheme.typography.bodyMedium,
            maxLines = if (expanded.value) Int.MAX_VALUE else 2,
            overflow = TextOverflow.Ellipsis,
            fontSize = 10.sp,
            lineHeight = 15.sp
        )
    }

    @Composable
    operator fun invoke() {
        composeExpandableText()
    }
}
