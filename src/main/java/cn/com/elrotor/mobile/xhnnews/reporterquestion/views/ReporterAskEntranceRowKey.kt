package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import cn.com.elrotor.mobile.common.api.zimeitihao.EntranceItemData

/** Item key of the entrance row: the key of the item at the given index. */
class ReporterAskEntranceRowKey(
    private val key: (EntranceItemData) -> Any?,
    private val list: List<EntranceItemData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie within list; an out-of-range index throws IndexOutOfBoundsException.
        return key(list[index])
    }
}
