/*
 * Fills the lazy list's header slot by delegating to the activity's SelectReporterItemComposable
 * and holds no state of its own.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ReporterHeaderRenderer(
    private val activity: ReporterQuestionSubmitActivity
) {
    @Composable
    fun LazyItemScope.renderHeaderItem() {
        activity.SelectReporterItemComposable()
    }
}
