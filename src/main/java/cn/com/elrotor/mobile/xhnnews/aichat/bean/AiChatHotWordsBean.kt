/*
 * Response type for AI chat hot words. It extends VocBaseResponse and adds a data object whose
 * "hotwords" JSON key maps to an optional list of strings.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AiChatHotWordsBean : VocBaseResponse() {
    @Json(name = "data")
    var data: HotWordsData? = null

    @JsonClass(generateAdapter = true)
    data class HotWordsData(
        @Json(name = "hotwords")
        var hotWords: List<String>? = null
    )
}
