package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** The look of the news page header: background, logo, header icons and the column underline colour. */
@NotProguard
data class MoshiNewsTopBg(
    @SerializedName("bg_android") @Json(name = "bg_android") val bgAndroid: String?,
    @SerializedName("icon_android") @Json(name = "icon_android") val iconAndroid: String?,
    @SerializedName("icon_head_search") @Json(name = "icon_head_search") val iconHeadSearch: String?,
    @SerializedName("icon_head_newspaper") @Json(name = "icon_head_newspaper") val iconHeadNewsPaper: String?,
    @SerializedName("icon_head_column") @Json(name = "icon_head_column") val iconHeadColumn: String?,
    @SerializedName("color_column_text_underline") @Json(name = "color_column_text_underline") val colorColumnTextUnderline: String?,
    @SerializedName("color_column_text_normal") @Json(name = "color_column_text_normal") val colorColumnTextNormal: String? = null,
    @SerializedName("color_column_text_selected") @Json(name = "color_column_text_selected") val colorColumnTextSelected: String? = null,
)
