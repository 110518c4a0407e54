/*
 * Turns a function on one QA item into a function of list index, reading items from the held
 * welcome list.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean

internal class WelcomeItemAtIndexAltLambda(
    private val items: List<AiChatAgentBean.QaItem>,
    private val block: (AiChatAgentBean.QaItem) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = block(items[index])
}
