package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json

/** 详情页底部的入口（相关的号） */
data class DetailEntrance(
    @Json(name = "title") val title: String? = null,
    @Json(name = "list") val list: List<DetailEntranceListItem>? = null,
)
