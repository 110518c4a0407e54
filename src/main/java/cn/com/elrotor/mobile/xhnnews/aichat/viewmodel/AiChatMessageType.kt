package cn.com.elrotor.mobile.xhnnews.aichat.viewmodel

/** What an answer card shows: a markdown answer, news items (资讯) or events. */
enum class AiChatMessageType {
    MarkdownText,
    AI_ZI_XUN,
    AI_EVENT
}
