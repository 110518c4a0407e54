/*
 * Holds one city from the local channels response, with its source, id, image, title and a list of
 * ChannelData entries; all fields are nullable.
 */
package cn.com.elrotor.mobile.local.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityData(
        @Json(name = "city_source") val citySource: String?,
        @Json(name = "classid") val classid: String?,
        @Json(name = "data") val data: List<ChannelData>?,
        @Json(name = "Image") val image: String?,
        @Json(name = "title") val title: String?
) {
    /**
     * Camel-case alias that reads the same value as classid.
     */
    val classId: String? get() = classid
}
