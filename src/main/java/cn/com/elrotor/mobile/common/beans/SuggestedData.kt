package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.Json

/** A follow-up question suggested under an article: its text and the link that answers it. */
data class SuggestedData(
    @Json(name = "text") val text: String? = null,
    @Json(name = "url") val url: String? = null,
)
