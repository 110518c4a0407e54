/*
 * Moshi model of a topic block (id, title, url, tag, UI type and news list), read from the JSON
 * keys named in its annotations.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsDetailTopic (
        //专题id
        @Json(name = "id") val id:String?,
        //专题名称
        @Json(name = "title") val title:String?,
        //专题url
        @Json(name = "url") val url:String?,
        @Json(name = "title_tag") val title_tag: TitleTag?,
        @Json(name = "topic_ui_type") val topicUiType: String?,
        @Json(name = "news") val news: List<XhnRmtNewsItem>?,

) {
    /**
     * These getters re-expose constructor properties under other names. They have no backing
     * field, so Moshi's generated adapter skips them.
     */
    val topicId: String? get() = id
    val topicTitle: String? get() = title
    val titleTag: TitleTag? get() = title_tag
    val newsList: List<XhnRmtNewsItem>? get() = news
}
