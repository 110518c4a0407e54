package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import cn.com.elrotor.mobile.common.api.zimeitihao.EntranceItemData

/** Content type of the entrance row: the content type of the item at the given index. */
class ReporterAskEntranceRowContentType(
    private val contentType: (EntranceItemData) -> Any?,
    private val list: List<EntranceItemData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie within list; an out-of-range index throws IndexOutOfBoundsException.
        return contentType(list[index])
    }
}
