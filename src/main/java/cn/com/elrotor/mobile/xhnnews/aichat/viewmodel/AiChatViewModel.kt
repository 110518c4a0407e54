package cn.com.elrotor.mobile.xhnnews.aichat.viewmodel

import cn.com.elrotor.mobile.common.beans.Agent
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean

/** The AI chat's welcome data: the agent and its recommended, quick, card and hot questions. */
class AiChatViewModel : BaseViewModel() {
    var agent: Agent? = null
    val recommendQaList = mutableListOf<AiChatAgentBean.QaItem>()
    val quickQaList = mutableListOf<AiChatAgentBean.QaItem>()
    val cardQaList = mutableListOf<AiChatAgentBean.QaItem>()
    val hotQaList = mutableListOf<AiChatAgentBean.QaItem>()
}
