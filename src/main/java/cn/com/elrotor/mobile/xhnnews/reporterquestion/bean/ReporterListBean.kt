package cn.com.elrotor.mobile.xhnnews.reporterquestion.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** A page of reporters (data.data), as the followed-reporter list, the reporter lists and the ask-a-reporter form read it. */
class ReporterListBean : VocBaseResponse() {
    @Json(name = "data") var data: ReporterListData? = null

    data class ReporterListData(
        @Json(name = "data") var data: List<ReporterListItem>? = null
    )

    /** One reporter: id, name, avatar, a one-line summary and a longer description. */
    data class ReporterListItem(
        @Json(name = "id") var id: String? = null,
        @Json(name = "name") var name: String? = null,
        @Json(name = "avatar") var avatar: String? = null,
        @Json(name = "summary") var summary: String? = null,
        @Json(name = "description") var description: String? = null,
        /** "1" when the signed-in user follows the reporter */
        @Json(name = "focus") var focus: String? = null,
        /** the name of the reporter's area, and the link its card shares (one reporter's detail only) */
        @Json(name = "area") var area: String? = null,
        @Json(name = "share_url") var shareUrl: String? = null,
        /** "1" puts the ask-a-reporter form in its self mode (no question type, "@TA") */
        @Json(name = "self_flag") var selfFlag: String? = null
    )

    /** One reporter, as the reporter home page reads it. */
    class ReporterDetailBean : VocBaseResponse() {
        @Json(name = "data") var data: ReporterListItem? = null
    }

    /** The areas reporters are grouped by. */
    class ReporterAreaListBean : VocBaseResponse() {
        @Json(name = "data") var data: List<ReporterArea>? = null
    }

    data class ReporterArea(
        @Json(name = "id") var id: String? = null,
        @Json(name = "name") var name: String? = null
    )
}
