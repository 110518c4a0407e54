package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** Share settings of the app config. */
@NotProguard
data class Share(
    @SerializedName("title") @Json(name = "title") val title: String?,
    @SerializedName("desc") @Json(name = "desc") val desc: String?,
    @SerializedName("img") @Json(name = "img") val img: String?,
)
