package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 直播条目的直播信息 */
data class Live(
    @Json(name = "url") val url: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "start_time") val startTime: String? = null,
)
