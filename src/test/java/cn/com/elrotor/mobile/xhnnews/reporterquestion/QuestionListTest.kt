/*
 * Opens QuestionListActivity with tid 1001, as the article's reporter card does. It checks the
 * page title, the asker, both questions and the answering reporter, and that the reply banner
 * appears exactly once.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.QuestionListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The 问记者 list as the article's reporter card opens it (QuestionListActivity with the article's tid). */
@RunWith(RobolectricTestRunner::class)
class QuestionListTest {

    @Before
    fun server() {
        // Points the network layer at the started server before the activity is built.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
    }

    @Test
    fun theArticlesQuestionsShowWithTheReporterWhoAnswered() {
        val intent = Intent(ComposeBaseApplication.appContext, QuestionListActivity::class.java).putExtra("tid", "1001")
        val activity = Robolectric.buildActivity(QuestionListActivity::class.java, intent).setup().get()
        // Waits for one of the questions, then reads all the screen text at once.
        Wait.forText(activity, "周边学校今年扩招吗？")
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("问记者", "长沙市民", "新区的地铁站什么时候开通？", "周边学校今年扩招吗？")))
        // only the answered question carries the reply banner
        assertEquals(texts.toString(), 1, texts.count { it == "回复了该提问" })
        // The reporter's name shows because of the one answered question.
        assertTrue(texts.contains("李记者"))
    }
}
