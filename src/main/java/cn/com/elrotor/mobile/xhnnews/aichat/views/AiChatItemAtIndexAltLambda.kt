/*
 * Turns a function on one chat message view model into a function of a list index, reading from
 * the held list.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatMessageViewModel

internal class AiChatItemAtIndexAltLambda(
    private val items: List<AiChatMessageViewModel>,
    private val block: (AiChatMessageViewModel) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = block(items[index])
}
