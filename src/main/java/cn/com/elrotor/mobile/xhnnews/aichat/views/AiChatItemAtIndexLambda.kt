/*
 * Adapts a per-message function into a function of list index, looking each index up in the held
 * message list.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel

internal class AiChatItemAtIndexLambda(
    private val items: List<AiChatMessageViewModel>,
    private val block: (AiChatMessageViewModel) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = block(items[index])
}
