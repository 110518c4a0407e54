package cn.com.elrotor.mobile.xhnnews.reporterquestion.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** One question put to reporters, with the reporter's answer and the asker's follow-ups. */
class QuestionDetailBean(val data: Data? = null) : VocBaseResponse() {

    /** The question: its text, images, video and the article it was asked under. */
    class Data(
        val title: String? = null,
        val content: String? = null,
        val images: List<String> = emptyList(),
        @Json(name = "video_url") val videoUrl: String = "",
        @Json(name = "news_title") val newsTitle: String? = null,
        @Json(name = "reporter_answer") val reporterAnswer: CommentData? = null,
        @Json(name = "user_answers") val userAnswers: List<CommentData> = emptyList(),
    )

    /** An answer (from a reporter, reporterType other than "1") or a follow-up, with the reporter's reply to it. */
    class CommentData(
        val content: String? = null,
        val time: String? = null,
        @Json(name = "reporter_type") val reporterType: String? = null,
        @Json(name = "reporter_name") val reporterName: String? = null,
        @Json(name = "reporter_avatar") val reporterAvatar: String? = null,
        @Json(name = "user_name") val userName: String? = null,
        @Json(name = "user_avatar") val userAvatar: String? = null,
        val reply: CommentData? = null,
    )
}
