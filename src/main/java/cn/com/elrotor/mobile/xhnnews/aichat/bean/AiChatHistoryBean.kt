package cn.com.elrotor.mobile.xhnnews.aichat.bean

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** The user's earlier conversations with the AI, newest first: each one's session id and title. */
class AiChatHistoryListBean : VocBaseResponse() {
    @Json(name = "data") var data: List<HistoryItem>? = null

    data class HistoryItem(
        @Json(name = "sessionId") var sessionId: String? = null,
        @Json(name = "title") var title: String? = null
    )
}

/** The questions and answers of one conversation, in the order they were asked. */
class AiChatMessageListBean : VocBaseResponse() {
    @Json(name = "data") var data: List<MessageItem>? = null

    data class MessageItem(
        @Json(name = "query") var query: String? = null,
        @Json(name = "answer") var answer: String? = null,
        @Json(name = "type") var type: String? = null
    )
}
