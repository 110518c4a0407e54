package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 详情页挂的广告 */
data class Ad(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "pic") val pic: String? = null,
    @Json(name = "url") val url: String? = null,
)
