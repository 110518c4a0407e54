package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** A picture the pull-to-refresh header shows in turn. */
@NotProguard
data class RefreshBackgroundImage(
    @SerializedName("image_url") @Json(name = "image_url") val imageUrl: String?,
)
