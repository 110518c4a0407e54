/*
 * Holds a stored composable lambda that renders one reporter entry by passing it to
 * ReportListItemComposable.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list

import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterItemViewModel

internal object ComposableSingletonsReportListItemComposableKt1 {
    // Item content that renders one reporter entry
    val itemContent: @Composable (ReporterItemViewModel) -> Unit = { item ->
        ReportListItemComposable(item)
    }
}
