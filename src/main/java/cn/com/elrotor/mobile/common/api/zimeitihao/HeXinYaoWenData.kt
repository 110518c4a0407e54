package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 核心要闻模块的数据 */
data class HeXinYaoWenData(
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "news") val newsList: List<XhnRmtNewsItem>? = null,
)
