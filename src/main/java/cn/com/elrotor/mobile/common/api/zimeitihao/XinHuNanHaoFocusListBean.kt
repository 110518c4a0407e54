/*
 * Maps the list of followable or followed accounts: the wrapper's data object holds a list array
 * of accounts, and every field is nullable.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 可关注/已关注的新湖南号列表（getFocusList、getMyFocus） */
class XinHuNanHaoFocusListBean(
    @Json(name = "data") val data: XinHuNanHaoFocusListData? = null,
) : VocBaseResponse()

/**
 * The middle layer between the wrapper and the accounts.
 */
data class XinHuNanHaoFocusListData(
    @Json(name = "list") val list: List<XinHuNanHaoFocusItem>? = null,
)

/**
 * is_recommend and is_focus stay strings; XinHuNanHaoIsFocusData in this package treats only "1"
 * as followed.
 */
data class XinHuNanHaoFocusItem(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "certified_avatar") val certifiedAvatar: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "is_recommend") val isRecommend: String? = null,
    @Json(name = "is_focus") val isFocus: String? = null,
)
