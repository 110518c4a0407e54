package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** The campaign popups of the app config: "list" holds Small items, "big_list" Big items. */
@NotProguard
data class MoshiHuodong(
    @SerializedName("big") @Json(name = "big") val big: Big?,
    @SerializedName("small") @Json(name = "small") val small: Small?,
    @SerializedName("full") @Json(name = "full") val full: Full?,
    @SerializedName("list") @Json(name = "list") val list: List<Small>?,
    @SerializedName("big_list") @Json(name = "big_list") val big_list: List<Big>?,
    @SerializedName("big_duration") @Json(name = "big_duration") val big_duration: Int?,
    @SerializedName("small_duration") @Json(name = "small_duration") val small_duration: Int?,
    @SerializedName("big_is_alert") @Json(name = "big_is_alert") val big_is_alert: Int?,
)
