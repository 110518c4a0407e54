/*
 * Registered through AutoService as an INewsListComposableService. Its type key is the class name
 * of ReporterItemViewModel, and each such item is drawn by ReportListItemComposable.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterItemViewModel
import com.google.auto.service.AutoService

/** Draws a reporter (ReporterItemViewModel) in the app's lists: the followed reporters and the reporter lists. */
@AutoService(INewsListComposableService::class)
class ReporterItemComposableService : INewsListComposableService<ReporterItemViewModel> {
    override val type: String = ReporterItemViewModel::class.java.name

    override val content: @Composable (ReporterItemViewModel) -> Unit = { item ->
        ReportListItemComposable(item)
    }

    /**
     * Derived from the type name, so every reporter row gets the same id.
     */
    override fun getStableId(): Long = type.hashCode().toLong()
}
