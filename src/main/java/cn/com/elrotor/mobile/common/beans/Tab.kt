package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** A bottom tab of the main page: id, title, shown or not, a web page (url) or native, icons and a badge flag. */
@NotProguard
data class Tab(
    @SerializedName("id") @Json(name = "id") val id: String?,
    @SerializedName("name") @Json(name = "name") val name: String?,
    @SerializedName("is_show") @Json(name = "is_show") val isShow: Boolean?,
    @SerializedName("is_h5") @Json(name = "is_h5") val isH5: Boolean?,
    @SerializedName("url") @Json(name = "url") val url: String?,
    @SerializedName("icon_normal") @Json(name = "icon_normal") val iconNormal: String? = null,
    @SerializedName("icon_selected") @Json(name = "icon_selected") val iconSelected: String? = null,
    @SerializedName("flag") @Json(name = "flag") val flag: String? = null,
)
