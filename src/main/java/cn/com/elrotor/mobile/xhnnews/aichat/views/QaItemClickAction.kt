/*
 * Binds one QA item to a click handler, giving a no-argument action that passes that item.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean

internal class QaItemClickAction(
    private val onQaItemClick: (AiChatAgentBean.QaItem) -> Unit,
    private val item: AiChatAgentBean.QaItem
) : () -> Unit {
    override fun invoke() = onQaItemClick(item)
}
