package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** Short-video settings of the app config. */
@NotProguard
data class MoshiShortVideo(
    @SerializedName("max_duration") @Json(name = "max_duration") val maxDuration: Int?,
)
