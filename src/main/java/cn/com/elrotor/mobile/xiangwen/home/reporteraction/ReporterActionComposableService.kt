/*
 * Registers, through AutoService, how ReporterActionRecyclerViewItemViewModel items are drawn.
 * type is the item class's full name, and content renders each such item with
 * ReporterActionComposable.
 */
package cn.com.elrotor.mobile.xiangwen.home.reporteraction

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/** Draws reporter action cards (记者行动) in the app's lists. */
@AutoService(INewsListComposableService::class)
class ReporterActionComposableService : INewsListComposableService<ReporterActionRecyclerViewItemViewModel> {
    override val type: String = ReporterActionRecyclerViewItemViewModel::class.java.name

    override val content: @Composable (ReporterActionRecyclerViewItemViewModel) -> Unit = { item ->
        ReporterActionComposable(item)
    }

    /**
     * Derived from the type string, so the id is the same for every card of this kind, not per
     * item.
     */
    override fun getStableId(): Long = type.hashCode().toLong()
}
