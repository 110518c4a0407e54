package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import cn.com.elrotor.mobile.common.api.zimeitihao.ReporterAskComponentItemData

/** Item key of the reporter row: the key of the index and the item at it. */
class ReporterAskReporterRowKey(
    private val key: (Int, ReporterAskComponentItemData) -> Any?,
    private val list: List<ReporterAskComponentItemData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The key gets the position as well as the item; an out-of-range index throws.
        return key(index, list[index])
    }
}
