/*
 * Holds one news entry as a mutable data class whose constructor properties are all nullable vars
 * defaulting to null, so callers may reassign them after parsing. The data key nests a list of the
 * same type, so one item can carry child items at any depth. Counts such as comment_number and
 * read_number arrive as strings, while publish_time and pushtime are Longs. short_video is
 * untyped, so its elements are whatever Moshi builds for plain JSON values, such as maps, lists,
 * strings or doubles. The aliases at the end read their backing field on each access.
 */
package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One news entry of the XhnRmt (融媒体) responses: list items, module items, topic and detail
 * entries. Read and written by XhnRmtNewsItemJsonAdapter; every property may be absent.
 */
@JsonClass(generateAdapter = true)
data class XhnRmtNewsItem(
    @Json(name = "ad_tag") var adTag: String? = null,
    @Json(name = "class_icon") var classIcon: String? = null,
    @Json(name = "class_id") var classId: String? = null,
    @Json(name = "class_name") var className: String? = null,
    @Json(name = "source") var source: String? = null,
    @Json(name = "comment_number") var commentNumber: String? = null,
    @Json(name = "description") var description: String? = null,
    @Json(name = "content") var content: String? = null,
    @Json(name = "live") var live: Live? = null,
    @Json(name = "news_type") var newsType: String? = null,
    @Json(name = "picture_url") var pictureUrl: String? = null,
    @Json(name = "publish_time") var publishTime: Long? = null,
    @Json(name = "pushtime") var pushtime: Long? = null,
    @Json(name = "read_number") var readNumber: String? = null,
    @Json(name = "content_base64") var contentBase64: String? = null,
    @Json(name = "short_video") var shortVideo: List<Any>? = null,
    @Json(name = "support_number") var supportNumber: String? = null,
    @Json(name = "media_id") var mediaId: String? = null,
    @Json(name = "tid") var tid: String? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "keyword") var keyword: String? = null,
    @Json(name = "title_tag") var titleTag: TitleTag? = null,
    @Json(name = "bottom_tag") var bottomTag: TitleTag? = null,
    @Json(name = "topic") var topic: Topic? = null,
    @Json(name = "ui_type") var uiType: String? = null,
    @Json(name = "url") var url: String? = null,
    @Json(name = "video") var video: Video? = null,
    @Json(name = "tuji") var tuji: List<TuJi>? = null,
    @Json(name = "data") var data: List<XhnRmtNewsItem>? = null,
    @Json(name = "thumb_pictures") var thumbPictures: List<String>? = null,
    @Json(name = "jump_data") var jumpData: String? = null,
    @Json(name = "author") var author: String? = null,
    @Json(name = "editor") var editor: String? = null,
    @Json(name = "editor_text") var editorText: String? = null,
    @Json(name = "collection") var collection: Collection? = null,
    @Json(name = "collection_id") var collectionId: String? = null,
    @Json(name = "collection_title") var collectionTitle: String? = null,
    @Json(name = "collection_url") var collectionUrl: String? = null,
    @Json(name = "is_media") var isMedia: String? = null,
    @Json(name = "tag_type") var tagType: Int? = null,
    @Json(name = "is_goushou") var isGoushou: String? = null,
    @Json(name = "media") var media: XinHuNanHaoRecommendItem? = null,
    @Json(name = "is_more") var isMore: String? = null,
    @Json(name = "more_url") var moreUrl: String? = null,
    @Json(name = "can_support") var canSupport: String? = null,
    @Json(name = "can_comment") var canComment: String? = null,
    @Json(name = "icon_like") var iconLike: String? = null,
    @Json(name = "icon_liked") var iconLiked: String? = null,
    @Json(name = "theme") var theme: ThemeContentData? = null,
    @Json(name = "vote") var vote: Vote? = null,
    @Json(name = "not_jump_news") var notJumpNews: String? = null,
    @Json(name = "is_hot") var isHot: String? = null,
    @Json(name = "can_ask") var canAsk: String? = null,
    @Json(name = "originality") var originality: String? = null,
    @Json(name = "special_topic_name") var specialTopicName: String? = null,
    @Json(name = "tag_name") var tagName: String? = null,
    @Json(name = "hit_content") var hitContent: String? = null,
) {
    /** Suffix appended after the title in tag spans; no JSON key carries it. */
    var titleSuffix: String? = null

    // It is declared in the body, not the constructor, so like titleSuffix it is left out of
    // equals, hashCode, toString and copy. A copy() starts with null here, and two items that
    // differ only in this value compare equal.
    var extendInfo: String? = null

    // The same body-property rule applies here: copy() does not carry updateTime over, and it
    // plays no part in equality.
    var updateTime: Long? = null

    /** 新闻 id（tid） */
    val id: String? get() = tid

    /** 封面图（picture_url） */
    val pic: String? get() = pictureUrl

    /** 栏目名（class_name） */
    val classCn: String? get() = className

    // This is a second alias of className, alongside classCn. Both re-read className on every
    // access, so assigning className later changes what both return.
    val columnName: String? get() = className

    /** 摘要（description） */
    val summary: String? get() = description
}
