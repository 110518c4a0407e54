package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** The smart card entry of the news page. */
@NotProguard
data class SmartCardData(
    @SerializedName("id") @Json(name = "id") val id: String?,
    @SerializedName("url") @Json(name = "url") val url: String?,
)
