package cn.com.elrotor.mobile.xhnnews.reporterquestion.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/**
 * The reporters the ask-a-reporter form offers for an article or a reporter (data.list, the asked
 * reporter first, page_size a page), with the question types the server names (data.type_list).
 */
class NewsReporterBean : VocBaseResponse() {
    @Json(name = "data") var data: NewsReporterData? = null

    data class NewsReporterData(
        @Json(name = "page_size") var pageSize: Int = 0,
        @Json(name = "list") var list: List<ReporterListBean.ReporterListItem>? = null,
        @Json(name = "type_list") var typeList: List<NewsReporterTypeData>? = null
    )

    /** One question type: its id (sent as type_id) and the name the form shows. */
    data class NewsReporterTypeData(
        @Json(name = "id") var id: String? = null,
        @Json(name = "name") var name: String? = null
    )
}
