package cn.com.elrotor.mobile.common.beans

import cn.com.elrotor.mobile.common.utils.NotProguard
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/** Icons of the refresh indicator and of the tab's refresh state. */
@NotProguard
data class IconRefresh(
    @SerializedName("icon_refresh_indicator") @Json(name = "icon_refresh_indicator") val iconRefreshIndicator: String?,
    @SerializedName("icon_tab_refresh") @Json(name = "icon_tab_refresh") val iconTabRefresh: String?,
)
