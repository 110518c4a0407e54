package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** The look of one top tab: background picture or colour, text colours and indicator colours. */
@NotProguard
data class TopTabStyle(
    @SerializedName("background") @Json(name = "background") val background: String?,
    @SerializedName("background_color") @Json(name = "background_color") val background_color: String?,
    @SerializedName("text_color") @Json(name = "text_color") val text_color: String?,
    @SerializedName("text_selected_color") @Json(name = "text_selected_color") val text_selected_color: String?,
    @SerializedName("indicator") @Json(name = "indicator") val indicator: List<String>?,
)
