/*
 * Makes two checks of the AI chat. The first drives AiChatComposeModel directly: it sends a
 * question, waits for the last message's status to reach COMPLETED, and expects exactly two
 * messages, the user's and then the answer. The answer text must hold a phrase from the server's
 * reply. The second renders AnimatedComposeMarkdownText in a bare ComponentActivity and checks the
 * full text once onComplete fires.
 */
package cn.com.elrotor.mobile.xhnnews.aichat

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import cn.com.elrotor.mobile.xhnnews.aichat.markdowntext.AnimatedComposeMarkdownText
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatComposeModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AnswerStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** A question sent in the AI chat gets the server's streamed answer in its answer bubble. */
@RunWith(RobolectricTestRunner::class)
class AiChatAnswerTest {
    @Test
    fun aQuestionGetsTheStreamedAnswer() {
        StandInServer.start()
        val model = AiChatComposeModel()
        model.sendMessage("湘江新区有什么新闻")
        Wait.until { model.messages.last().status.value == AnswerStatus.COMPLETED }
        assertEquals(listOf(true, false), model.messages.map { it.isMine })
        val answer = model.messages.last().answer.value
        assertTrue(answer, answer.contains("湘江新区发布年度建设计划"))
    }

    @Test
    fun anAnimatedAnswerIsRevealedInFull() {
        var completed = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // onComplete sets completed, which the wait polls; the screen is read only after that,
            // so the whole text must be shown by then.
            AnimatedComposeMarkdownText("湘江新区发布年度建设计划", 1L, language = "正在努力思考中...", animationEnabled = true, onComplete = { completed = true })
        }
        Wait.until(100) { completed }
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains("湘江新区发布年度建设计划"))
        assertTrue(completed)
    }
}
