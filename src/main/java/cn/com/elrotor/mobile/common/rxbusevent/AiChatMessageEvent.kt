package cn.com.elrotor.mobile.common.rxbusevent

/** A question typed elsewhere that the AI chat page sends as a new message. */
class AiChatMessageEvent(val message: String)
