/*
 * Response wrapper for the local channels request: a list of cities, plus status fields inherited
 * from VocBaseResponse that its adapter fills in.
 */
package cn.com.elrotor.mobile.local.api

import cn.com.elrotor.composebase.network.beans.VocBaseResponse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalChannelsData(
        @Json(name = "data") val data: List<CityData>?
        ): VocBaseResponse()
