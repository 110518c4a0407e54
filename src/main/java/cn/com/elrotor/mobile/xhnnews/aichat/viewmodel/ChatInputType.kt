package cn.com.elrotor.mobile.xhnnews.aichat.viewmodel

/** How the chat bar takes the question: typed text or held-to-speak voice. */
enum class ChatInputType {
    TEXT,
    SPEAK
}
