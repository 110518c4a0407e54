/*
 * Adapts a per-QA-item function into a function of list index, looking each index up in the held
 * list.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean

internal class WelcomeItemAtIndexLambda(
    private val items: List<AiChatAgentBean.QaItem>,
    private val block: (AiChatAgentBean.QaItem) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = block(items[index])
}
