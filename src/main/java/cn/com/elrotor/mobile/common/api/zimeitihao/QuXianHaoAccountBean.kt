/*
 * Maps the recommended-account response in three nested layers: the wrapper's data object holds a
 * second data array, whose entries are the accounts, and any missing key leaves its field null.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 区县号/教育号推荐账号列表（getRecaccountList） */
class QuXianHaoAccountBean(
    @Json(name = "data") val data: QuXianHaoAccountData? = null,
) : VocBaseResponse()

/**
 * Inner layer, needed because the JSON nests a second data key.
 */
data class QuXianHaoAccountData(
    @Json(name = "data") val data: List<QuXianHaoAccount>? = null,
)

/**
 * is_focus is kept as a String.
 */
data class QuXianHaoAccount(
    @Json(name = "account_id") val account_id: String? = null,
    @Json(name = "account_name") val account_name: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "is_focus") val is_focus: String? = null,
    @Json(name = "unread") val unread: Int? = null,
)
