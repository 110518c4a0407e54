/*
 * Exposes the followed-reporter rows as the Compose snapshot list the screen reads. createModel
 * passes this view model as the only argument to the ReporterFocusListModel it builds.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.focus

import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterItemViewModel

/** The reporters the signed-in user follows, page by page ([ReporterFocusListModel]). */
class ReportFocusListViewModel : MvvmBaseComposableModel<ReporterItemViewModel>() {

    val list: SnapshotStateList<ReporterItemViewModel>
        get() = dataList

    override fun createModel(): MvvmBaseModel<*, *> = ReporterFocusListModel(this)
}
