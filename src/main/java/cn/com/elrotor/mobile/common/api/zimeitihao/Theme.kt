package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 详情页所属主题 */
data class Theme(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "url") val url: String? = null,
)
