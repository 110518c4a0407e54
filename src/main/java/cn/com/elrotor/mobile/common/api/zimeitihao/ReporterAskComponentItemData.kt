package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 记者问答中的一位记者 */
data class ReporterAskComponentItemData(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "url") val url: String? = null,
    /** 这位记者的相关新闻 */
    @Json(name = "news") val newsList: List<XhnRmtNewsItem>? = null,
)
