/*
 * Opens the question list for article 1001 and taps one question. It then builds, by hand, the
 * activity that the tap started, and checks that this page shows the question, the article, the
 * answering reporter, the answer text and the asker.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.app.Activity
import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.QuestionListActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/** A question of the 问记者 list opens its detail: the question, the reporter's answer and the follow-ups. */
@RunWith(RobolectricTestRunner::class)
class QuestionDetailTest {

    @Before
    fun server() {
        // The server address goes into a system property before any activity is built, so the
        // network layer reads it when the list loads.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
    }

    @Test
    fun tappingAQuestionShowsItsAnswerAndFollowUps() {
        val intent = Intent(ComposeBaseApplication.appContext, QuestionListActivity::class.java).putExtra("tid", "1001")
        val list = Robolectric.buildActivity(QuestionListActivity::class.java, intent).setup().get()
        Wait.forText(list, "新区的地铁站什么时候开通？")
        Windows.click("新区的地铁站什么时候开通？")
        // Under Robolectric a started activity is only recorded, not run; the test takes the
        // recorded intent from the application's shadow.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val detail = Robolectric.buildActivity(Class.forName(sent.component!!.className) as Class<Activity>, sent).setup().get()
        // Waits for a follow-up's text before reading the screen, then checks the remaining parts
        // in one pass.
        Wait.forText(detail, "换乘通道会同步开放吗？")
        val texts = ScreenText.of(detail)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "新区的地铁站什么时候开通？", "湘江新区年度建设进展", "李记者", "据轨道集团介绍，新区站预计明年六月开通。", "长沙市民")))
    }
}
