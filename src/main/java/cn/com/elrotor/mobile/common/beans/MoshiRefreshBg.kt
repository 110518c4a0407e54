package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** A background picture of the pull-to-refresh header. */
@NotProguard
data class MoshiRefreshBg(
    @SerializedName("image") @Json(name = "image") val image: String?,
)
