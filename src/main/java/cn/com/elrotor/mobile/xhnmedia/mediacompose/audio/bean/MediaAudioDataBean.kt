/*
 * Describes the audio page response that Moshi reads into Kotlin classes. The base response
 * carries data, which splits into four sections: the morning broadcast (top), the 24-hour list,
 * the newspaper block and the channel list. Every nested field is nullable or has a default, so a
 * key the response leaves out yields that default instead of a parse failure. Most classes map
 * snake_case keys through @Json. Hour24 has no @Json names, so its JSON keys must match its
 * property names exactly, e.g. "audioUrl" and "publishTime".
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 音频页数据（getAudioData）：早安播报、24h热闻、报纸、精选栏目 */
@JsonClass(generateAdapter = true)
class MediaAudioDataBean : VocBaseResponse() {
    /**
     * Null when the response has no data object.
     */
    var data: MediaAudioData? = null

    /**
     * Each of the four sections is nullable on its own, so a reader must handle a page where, say,
     * newspaper is present but top is missing. A missing list is null, not empty.
     */
    class MediaAudioData(
        @Json(name = "top") val top: Top? = null,
        @Json(name = "hour24") val hour24List: List<Hour24>? = null,
        @Json(name = "newspaper") val newspaper: Newspaper? = null,
        @Json(name = "channel_list") val channelList: List<Channel>? = null,
    )

    /** 早安播报 */
    class Top(
        @Json(name = "id") val id: String = "",
        @Json(name = "type") val type: Int = 1,
        @Json(name = "pic") val pic: String = "",
        @Json(name = "title") val title: String = "",
        @Json(name = "content") val content: String = "",
        @Json(name = "audioUrl") val audioUrl: String = "",
        @Json(name = "url") val url: String = "",
        @Json(name = "publish_time") val publishTime: Long? = null,
        @Json(name = "originality") val originality: String? = null,
        @Json(name = "special_topic_name") val extraInfo: String? = null,
    )

    /** 24h热闻的一条稿件 */
    @JsonClass(generateAdapter = true)
    data class Hour24(
        val adTag: String = "",
        val audioUrl: String = "",
        val canComment: Int = 0,
        val canSupport: Int = 0,
        val classIcon: String = "",
        val classId: String = "",
        val className: String = "",
        val commentNumber: Int = 0,
        val content: String = "",
        val description: String = "",
        val iconLike: String? = null,
        val iconLiked: String? = null,
        val initialId: String = "",
        val isGoushou: Int = 0,
        val isMedia: Int = 0,
        val newsType: Int = 0,
        val notJumpNews: Int = 0,
        val orgId: Int = 0,
        val originality: String? = null,
        val pic: String = "",
        val pictureUrl: String = "",
        val publishTime: Int = 0,
        val readNumber: Int = 0,
        val supportNumber: Int = 0,
        val specialTopicName: String? = null,
        val thumbPictures: List<Any> = emptyList(),
        val tid: String = "",
        val title: String = "",
        val type: Int = 1,
        val uiType: Int = 0,
        val url: String = "",
        val voteId: Int = 0,
        val voteUrl: String = "",
    )

    /** 报纸：当天日期与稿件 */
    class Newspaper(
        @Json(name = "date") val date: String = "",
        @Json(name = "news_list") val newsList: List<NewspaperNews> = emptyList(),
    )

    /**
     * Same shape as Top, except that news_id may be null and publish_time arrives as a String?
     * rather than Top's Long? or Hour24's Int. extraInfo is filled from the special_topic_name
     * key, as in Top.
     */
    class NewspaperNews(
        @Json(name = "news_id") val newsId: String? = null,
        @Json(name = "type") val type: Int = 1,
        @Json(name = "pic") val pic: String = "",
        @Json(name = "title") val title: String = "",
        @Json(name = "content") val content: String = "",
        @Json(name = "audioUrl") val audioUrl: String = "",
        @Json(name = "url") val url: String = "",
        @Json(name = "publish_time") val publishTime: String? = null,
        @Json(name = "originality") val originality: String? = null,
        @Json(name = "special_topic_name") val extraInfo: String? = null,
    )

    /** 精选栏目 */
    class Channel(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "type") val type: Int = 0,
        @Json(name = "name") val name: String = "",
        @Json(name = "intro") val intro: String = "",
        @Json(name = "orders") val orders: Int = 0,
        @Json(name = "status") val status: Int = 0,
        @Json(name = "class_id") val classId: Int = 0,
        @Json(name = "voice_type") val voiceType: String = "",
        @Json(name = "voice_text") val voiceText: String = "",
        @Json(name = "class_name") val className: String = "",
        @Json(name = "picture_url") val pictureUrl: String = "",
        @Json(name = "total") val total: Int = 0,
        @Json(name = "last_time") val lastTime: Long? = null,
    )
}
