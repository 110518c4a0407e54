package cn.com.elrotor.mobile.xhnnews.aichat.event

/** Asks the chat page to start a new conversation. */
class AiChatNewAskEvent(val type: Int)

/** Asks the chat page to show the messages of a conversation from the history. */
class AiChatLoadMessageListEvent(val chatId: String?, val agentId: String?)

/** One conversation was removed from the history. */
class AiChatRemoveAskEvent

/** The whole history was cleared. */
class AiChatRemoveAllAskEvent
