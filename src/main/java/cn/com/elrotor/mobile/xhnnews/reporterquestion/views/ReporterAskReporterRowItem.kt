package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import cn.com.elrotor.mobile.common.api.zimeitihao.ReporterAskComponentItemData

/** Item content of the reporter row; the item at the selected index is shown as selected. */
class ReporterAskReporterRowItem(
    private val list: List<ReporterAskComponentItemData>,
    private val selectedIndex: Int,
    private val onSelect: (Int, ReporterAskComponentItemData) -> Unit
) {
    /**
     * Selection compares positions, not items, so after a reorder the highlight follows the index.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = list[index]
        val isSelected = selectedIndex == index
        val onClick = remember(onSelect, index, item) { { onSelect(index, item) } }
        ReporterAskComponentItemEntry(item, isSelected, onClick)
    }
}
