package cn.com.elrotor.mobile.xhnnews.aichat.history

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** One earlier conversation in the history drawer: its title (the first question) and session. */
class AiChatHistoryViewModel(
    val sessionId: String,
    val title: String,
) : BaseViewModel()
