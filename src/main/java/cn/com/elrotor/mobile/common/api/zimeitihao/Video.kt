package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 视频条目的视频：地址、封面与时长（秒） */
data class Video(
    @Json(name = "url") val url: String? = null,
    @Json(name = "cover") val cover: String? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null,
)
