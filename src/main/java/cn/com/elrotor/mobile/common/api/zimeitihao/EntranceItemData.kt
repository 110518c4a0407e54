package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 记者问答中的一个入口 */
data class EntranceItemData(
    @Json(name = "title") val title: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "url") val url: String? = null,
)
