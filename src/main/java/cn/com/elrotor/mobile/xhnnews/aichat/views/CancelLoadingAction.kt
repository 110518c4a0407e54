/*
 * Callback that asks the chat model to cancel loading for the message whose id it receives.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel

internal class CancelLoadingAction(private val model: AiChatComposeModel) : (Long) -> Unit {
    override fun invoke(messageId: Long) {
        model.cancelLoadingFor(messageId)
    }
}
