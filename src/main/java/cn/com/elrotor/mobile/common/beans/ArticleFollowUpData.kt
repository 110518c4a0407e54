/*
 * Holds the optional list of suggested entries read from the JSON key "suggested", returned
 * unchanged, or null when absent.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleFollowUpData(
        @Json(name = "suggested")
        val suggested: List<SuggestedData>? = null
){
        fun getSuggestedList():List<SuggestedData> ?{
                return suggested
        }
}
