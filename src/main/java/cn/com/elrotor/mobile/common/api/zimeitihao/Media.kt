package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 稿件所属的新湖南号（详情页 "media"） */
data class Media(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "icon") val icon: String? = null,
)
