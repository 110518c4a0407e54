package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 详情页的视频 */
data class NewsDetailVideo(
    @Json(name = "url") val url: String? = null,
    @Json(name = "cover") val cover: String? = null,
    @Json(name = "duration") val duration: Int? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null,
)
