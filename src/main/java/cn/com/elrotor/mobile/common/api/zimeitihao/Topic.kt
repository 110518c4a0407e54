package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 条目所属专题 */
data class Topic(
    @Json(name = "id") val topicId: String? = null,
    @Json(name = "title") val topicTitle: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "title_tag") val titleTag: TitleTag? = null,
    @Json(name = "topic_ui_type") val topicUiType: String? = null,
    @Json(name = "news") val newsList: List<XhnRmtNewsItem>? = null,
)
