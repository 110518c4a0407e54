package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 详情页入口中的一个号：名称、头像、认证说明与是否已关注 */
data class DetailEntranceListItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "portrait") val portrait: String? = null,
    @Json(name = "authenticated_desc") val authenticatedDesc: String? = null,
    @Json(name = "is_follow") val isFollow: Boolean? = null,
)
