package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 用户关注的一个号 */
data class PersonalFollowData(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "description") val description: String? = null,
)
