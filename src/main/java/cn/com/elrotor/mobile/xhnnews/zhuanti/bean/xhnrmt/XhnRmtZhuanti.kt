/*
 * Describes, for Moshi, a special-topic reply whose "data" object holds the topic's head fields,
 * its share text and image, an optional video, tags, sections of news and banner items. Each Json
 * annotation names the key a field reads, and the nested classes give the shape of the tag and
 * section entries.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti.bean.xhnrmt

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.Video
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.squareup.moshi.Json

/** A special topic of the 融媒体 server (data): its head, tags, sections of news and banners. */
class XhnRmtZhuanti : VocBaseResponse() {
    @Json(name = "data") var data: ZhuantiData? = null

    /**
     * The inner "data" key is the list of sections, so sections sit at response.data.data, apart
     * from the top-level banner. Every field except id is nullable, and tag's element type is
     * Tag?, so each entry of the tag list may itself be null.
     */
    data class ZhuantiData(
        @Json(name = "id") var id: Int = 0,
        @Json(name = "title") var title: String? = null,
        @Json(name = "picurl") var picurl: String? = null,
        @Json(name = "descriptions") var descriptions: String? = null,
        @Json(name = "share_desc") var share_desc: String? = null,
        @Json(name = "share_img") var share_img: String? = null,
        @Json(name = "url") var url: String? = null,
        @Json(name = "lanmustyle") var lanmustyle: Int? = null,
        @Json(name = "head_type") var headType: Int? = null,
        @Json(name = "video") var video: Video? = null,
        @Json(name = "tag") var tag: List<Tag?>? = null,
        @Json(name = "data") var data: List<Section>? = null,
        @Json(name = "banner") var banner: List<XhnRmtNewsItem>? = null
    )

    /**
     * Tag ids are strings, unlike the Int id of the topic itself.
     */
    data class Tag(
        @Json(name = "id") var id: String? = null,
        @Json(name = "name") var name: String? = null
    )

    /** One section of the topic: its id, title and news. */
    data class Section(
        @Json(name = "id") var id: String? = null,
        @Json(name = "title") var title: String? = null,
        @Json(name = "news") var news: List<XhnRmtNewsItem>? = null
    )
}
