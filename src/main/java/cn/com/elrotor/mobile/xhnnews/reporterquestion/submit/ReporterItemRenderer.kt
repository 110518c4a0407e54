/*
 * Renders one lazy-list reporter row by passing the view model's reporter at index to the
 * activity's TAReporter.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ReporterItemRenderer(
    private val activity: ReporterQuestionSubmitActivity
) {
    @Composable
    fun LazyItemScope.renderReporterItem(index: Int) {
        // index must be within reporterList.
        val item = activity.viewModel.reporterList[index]
        activity.TAReporter(item)
    }
}
