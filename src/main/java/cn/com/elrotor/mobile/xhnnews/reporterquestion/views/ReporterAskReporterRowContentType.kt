package cn.com.elrotor.mobile.xhnnews.reporterquestion.views

import cn.com.elrotor.mobile.common.api.zimeitihao.ReporterAskComponentItemData

/** Default content type of the reporter row: reads the item and gives no type. */
class ReporterAskReporterRowContentType(
    private val list: List<ReporterAskComponentItemData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Read only for its bounds check; an out-of-range index still throws.
        list[index]
        return null
    }
}
