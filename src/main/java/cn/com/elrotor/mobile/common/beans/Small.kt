package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** One item of the campaign (huodong) popup. */
@NotProguard
data class Small(
    @SerializedName("ClassID") @Json(name = "ClassID") val classID: String?,
    @SerializedName("ID") @Json(name = "ID") val ID: String?,
    @SerializedName("isAlert") @Json(name = "isAlert") val isAlert: Int?,
    @SerializedName("IsAtlas") @Json(name = "IsAtlas") val isAtlas: Int?,
    @SerializedName("pic") @Json(name = "pic") val pic: String?,
    @SerializedName("Url") @Json(name = "Url") val url: String?,
)
