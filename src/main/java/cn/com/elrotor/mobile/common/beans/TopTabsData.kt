/*
 * Describes one top tab as a data class whose properties are mapped to JSON keys for both Moshi
 * and Gson; for example, id is read from "ID". The properties logo, logo_selected and url default
 * to "", and style defaults to null. The properties id, text and type have no default.
 */
package cn.com.elrotor.mobile.common.beans

import androidx.compose.runtime.internal.StabilityInferred

import cn.com.elrotor.mobile.common.utils.NotProguard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A single top tab entry.
 */
@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
@NotProguard
data class TopTabsData(
    @Json(name = "ID")
    @Expose
    @SerializedName("ID")
    val id: String?,

    @Json(name = "text")
    @Expose
    @SerializedName("text")
    val text: String?,

    @Json(name = "logo")
    @Expose
    @SerializedName("logo")
    val logo: String? = "",

    @Json(name = "logo_selected")
    @Expose
    @SerializedName("logo_selected")
    val logo_selected: String? = "",

    @Json(name = "type")
    @Expose
    @SerializedName("type")
    val type: String?,

    @Json(name = "url")
    @Expose
    @SerializedName("url")
    val url: String? = "",

    @Json(name = "style")
    @Expose
    @SerializedName("style")
    val style: TopTabStyle? = null) {
    /**
     * Converts the raw type string on every call through TopTabPageType.fromType, so it reflects
     * whatever value, possibly null, was deserialized.
     */
    fun getPageType(): TopTabPageType {
        return TopTabPageType.fromType(type)
    }
}
