package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 列表卡片（精选、24小时、主编推荐、市州精选）的数据 */
data class ListCardData(
    @Json(name = "class_id") val classId: String? = null,
    @Json(name = "style") val style: String? = null,
    @Json(name = "bg_pic") val bgPic: String? = null,
    @Json(name = "style_list") val styleList: List<Any>? = null,
    @Json(name = "more_url") val moreUrl: String? = null,
    @Json(name = "show_label") val showLabelFlag: Int? = null,
    @Json(name = "show_tag") val showTagFlag: Int? = null,
    @Json(name = "row_count") val rowCount: String? = null,
    @Json(name = "news") val newsList: List<XhnRmtNewsItem?>? = null,
) {
    /** 主编推荐的稿件即卡片的稿件 */
    val editorNewsList: List<XhnRmtNewsItem?>? get() = newsList
}
