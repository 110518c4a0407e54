/*
 * Holds one complaint or topic item that either Gson or Moshi can read, because each field carries
 * both libraries' name annotation with the same JSON key. Every field is a nullable var that
 * starts at null, so a key missing from the answer leaves null. When the server sends a reply, it
 * nests its text, time and a styled tag.
 */
package cn.com.elrotor.mobile.common.beans

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * 一条湘问投诉（或类型以 huati 开头的话题）：标题、简介、状态、图片/视频与官方回复。
 */
class Complaint {
    @Json(name = "id") @SerializedName("id") var id: String? = null
    @Json(name = "url") @SerializedName("url") var url: String? = null
    @Json(name = "type") @SerializedName("type") var type: String? = null
    @Json(name = "title") @SerializedName("title") var title: String? = null
    @Json(name = "introduction") @SerializedName("introduction") var introduction: String? = null
    @Json(name = "status") @SerializedName("status") var status: String? = null
    @Json(name = "create_time") @SerializedName("create_time") var createTime: String? = null
    @Json(name = "address") @SerializedName("address") var address: String? = null
    /**
     * A list of picture addresses; it is null, not empty, when the key is missing.
     */
    @Json(name = "images") @SerializedName("images") var images: MutableList<String>? = null
    @Json(name = "video") @SerializedName("video") var video: String? = null
    @Json(name = "complaint_number") @SerializedName("complaint_number") var complaintNumber: String? = null
    @Json(name = "reply") @SerializedName("reply") var reply: Reply? = null

    /** 搜索时高亮用的关键字，本地设置 */
    @Transient var keyword: String? = null

    /**
     * The official answer; the reply field above is null when there is none.
     */
    class Reply {
        @Json(name = "content") @SerializedName("content") var content: String? = null
        @Json(name = "time") @SerializedName("time") var time: String? = null
        /**
         * Starts as an empty ReplyTag, so a reply without a "tag" key still has one, with all its
         * fields null.
         */
        @Json(name = "tag") @SerializedName("tag") var tag: ReplyTag = ReplyTag()
    }

    class ReplyTag {
        @Json(name = "title") @SerializedName("title") var title: String? = null
        @Json(name = "text_color") @SerializedName("text_color") var textColor: String? = null
        @Json(name = "bg_color") @SerializedName("bg_color") var bgColor: String? = null
    }
}
