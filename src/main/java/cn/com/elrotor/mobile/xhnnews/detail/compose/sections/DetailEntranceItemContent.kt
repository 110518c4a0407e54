/*
 * Draws the lazy-list row at a given index by reading that entrance item and passing its name,
 * portrait, follow flag and authentication text to detailEntranceItem.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.api.zimeitihao.DetailEntranceListItem

class DetailEntranceItemContent(
    private val items: List<DetailEntranceListItem>
) {
    @Composable
    fun drawListItem(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie in 0 until items.size, or get throws IndexOutOfBoundsException.
        val item: DetailEntranceListItem = items.get(index)

        detailEntranceItem(
            name = item.name,
            portrait = item.portrait,
            isFollow = item.isFollow,
            authenticatedDesc = item.authenticatedDesc
        )
    }
}
