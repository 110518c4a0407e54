package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 图集中的一张图 */
data class TuJi(
    @Json(name = "url") val url: String? = null,
    @Json(name = "description") val description: String? = null,
)
