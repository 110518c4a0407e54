package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 条目所属主题 */
data class ThemeContentData(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "url") val url: String? = null,
)
