package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** Text colours of the bottom tabs ("#RRGGBB"). */
@NotProguard
data class TabTextColor(
    @SerializedName("normal") @Json(name = "normal") val normal: String?,
    @SerializedName("selected") @Json(name = "selected") val selected: String?,
)
