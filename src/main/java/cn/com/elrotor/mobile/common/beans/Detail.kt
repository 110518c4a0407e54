package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** Style and script added to article pages. */
@NotProguard
data class Detail(
    @SerializedName("content_css") @Json(name = "content_css") val contentCss: String?,
    @SerializedName("content_js") @Json(name = "content_js") val contentJs: String?,
)
