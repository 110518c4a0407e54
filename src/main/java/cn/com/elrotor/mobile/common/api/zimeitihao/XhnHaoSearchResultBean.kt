/*
 * Maps the account search response: the wrapper's data object holds a list array whose entries are
 * the found accounts, and every field stays null when its key is missing.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 搜索新湖南号的结果（searchAccount） */
class XhnHaoSearchResultBean(
    @Json(name = "data") val data: XhnHaoSearchResultData? = null,
) : VocBaseResponse()

/**
 * The middle layer between the wrapper and the items.
 */
data class XhnHaoSearchResultData(
    @Json(name = "list") val list: List<XhnHaoSearchResultItem>? = null,
)

/**
 * followCount is parsed as a number, while id stays a string.
 */
data class XhnHaoSearchResultItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "position") val position: String? = null,
    @Json(name = "follow_count") val followCount: Int? = null,
)
