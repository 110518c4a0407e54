/*
 * Stop-answer callback that calls stopAnswer(false) on the chat model.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.views

import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel

internal class StopAnswerAction(private val model: AiChatComposeModel) : () -> Unit {
    override fun invoke() {
        model.stopAnswer(false)
    }
}
