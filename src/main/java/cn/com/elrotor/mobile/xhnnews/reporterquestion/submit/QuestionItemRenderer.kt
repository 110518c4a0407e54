/*
 * Draws one selectable question-type row inside a lazy list: the type's name, a selected or
 * unselected icon, and a thin divider below. The row reads the current selection from the
 * activity's view model and hands taps to questionTypeClickHandler along with the coroutine scope
 * and sheet state. The highlighted flag switches the text, icon and divider from fixed colours to
 * the supplied semantic theme colours.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.clickableOnce
import cn.com.elrotor.composebase.composables.colorFromHex
import cn.com.elrotor.composebase.dimen.scaledFontSize
import cn.com.elrotor.composebase.dimen.widthDpIntToPx
import cn.com.elrotor.composebase.theme.XhnSemanticColors
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.NewsReporterBean

import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class QuestionItemRenderer(
    private val types: List<NewsReporterBean.NewsReporterTypeData>,
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val activity: ReporterQuestionSubmitActivity,
    private val highlighted: Boolean,
    private val colors: XhnSemanticColors
) {
    @Composable
    fun LazyItemScope.renderQuestionItem(index: Int) {
        // index must lie within types; the item at that position is both displayed and passed to
        // the click handler.
        val data = types[index]
        Column(
            Modifier
                .clickableOnce(
                    onClick = questionTypeClickHandler(
                        coroutineScope, activity, data, sheetState
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(vertical = widthDpIntToPx(15)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A type with a null name renders as empty text, so the row and its icon still
                // appear.
                VocText(
                    text = data.name ?: "",
                    color = if (highlighted) colors.textPrimary else colorFromHex("#FF131516"),
                    fontSize = scaledFontSize(14),
                    lineHeight = scaledFontSize(16)
                )
                // The weighted spacer takes the leftover width and pushes the icon to the row's
                // right end.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                vocAsyncImage(
                    model = when {
                        // A row counts as selected when its type equals the view model's
                        // selected-type value; otherwise the unselected icon depends on
                        // highlighted.
                        data == activity.viewModel.getSelectedTypeState().value -> R.mipmap.ic_reporter_type_on
                        else -> if (highlighted) R.drawable.xhn_reporter_question_unselected else R.mipmap.ic_reporter_type_off
                    },
                    modifier = Modifier
                        .size(widthDpIntToPx(16)),
                )
            }
            // A 0.5 dp full-width line separates this row from the next.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(if (highlighted) colors.divider else colorFromHex("#FFEEEEEE"))
            )
        }
    }
}
