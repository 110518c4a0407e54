package cn.com.elrotor.mobile.common.beans

import androidx.compose.runtime.internal.StabilityInferred

import cn.com.elrotor.mobile.common.utils.NotProguard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Top tab bar configuration: navigation backgrounds and the list of tabs.
 */
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
@NotProguard
data class TopTabsConfig(
    @Json(name = "navigation_bg")
    @Expose
    @SerializedName("navigation_bg")
    val navigation_bg: String? = "",

    @Json(name = "navigation_select_bg")
    @Expose
    @SerializedName("navigation_select_bg")
    val navigation_select_bg: String? = "",

    @Json(name = "tabs")
    @Expose
    @SerializedName("tabs")
    val tabs: List<TopTabsData>? = emptyList())
