/*
 * Holds one channel entry from the local channels response; every field is nullable, and related
 * nests more channels of the same shape.
 */
package cn.com.elrotor.mobile.local.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelData(
        @Json(name = "classid") val classid: String?,
        @Json(name = "lbo") val lbo: String?,
        @Json(name = "orders") val orders: Int?,
        @Json(name = "related") val related: List<ChannelData>?,
        @Json(name = "title") val title: String?
) {
    /**
     * Camel-case alias that reads the same value as classid.
     */
    val classId: String? get() = classid
}
