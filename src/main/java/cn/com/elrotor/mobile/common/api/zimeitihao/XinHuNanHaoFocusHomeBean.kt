/*
 * Maps the group list; here data is itself the JSON array of groups, with no inner object.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 新湖南号的分组（getGroups） */
class XinHuNanHaoFocusHomeBean(
    @Json(name = "data") val data: List<XinHuNanHaoGroup>? = null,
) : VocBaseResponse()

/**
 * Both fields are strings and stay null when missing.
 */
data class XinHuNanHaoGroup(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
)
