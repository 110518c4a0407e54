package cn.com.elrotor.mobile.xhnnews.aichat.viewmodel

/** How the chat bar takes the question: typed text or held-to-speak voice. */
enum class ChatInputType {
    TEXT,
    SPEAK;

    /** The other way of input. */
    fun toggle(): ChatInputType = if (this == TEXT) SPEAK else TEXT
}
