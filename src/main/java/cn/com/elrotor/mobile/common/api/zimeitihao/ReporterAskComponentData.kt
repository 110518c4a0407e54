package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 记者问答模块的数据 */
data class ReporterAskComponentData(
    @Json(name = "head_image") val headImage: String? = null,
    @Json(name = "slogan") val slogan: String? = null,
    @Json(name = "ask_url") val askUrl: String? = null,
    @Json(name = "ask_text") val askText: String? = null,
    @Json(name = "topic_title") val topicTitle: String? = null,
    @Json(name = "topic_url") val topicUrl: String? = null,
    @Json(name = "more_text") val moreText: String? = null,
    @Json(name = "more_url") val moreUrl: String? = null,
    @Json(name = "entrances") val entrances: List<EntranceItemData>? = null,
    @Json(name = "reporters") val askItems: List<ReporterAskComponentItemData>? = null,
)
