/*
 * Starts the ask page through openAsk("7001"), types a question into the only editable field and
 * submits it. A successful submit finishes the page, shows "提交成功" and starts the user's question
 * page, which is built from that intent and must list the new question.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine.MineQuestionActivity
import cn.com.elrotor.mobile.xhnnews.reporterquestion.submit.ReporterQuestionSubmitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import testsupport.Windows

/** 问记者 as a reporter's 向TA提问 opens it (INewsService.openAsk): the question sent shows among the user's 待发布 questions. */
@RunWith(RobolectricTestRunner::class)
class ReporterQuestionSubmitTest {

    @Before
    fun signIn() = TestUser.signIn()

    @Test
    fun aSubmittedQuestionShowsInMyQuestions() {
        // openAsk only starts an activity; the intent is taken from the application's shadow and
        // built here.
        SPIInstance.newsService.openAsk("7001")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(ReporterQuestionSubmitActivity::class.java, intent).setup().get()
        // The reporter's name showing means the page has loaded the reporter before typing begins.
        Wait.forText(activity, "李记者")

        // The text field is the first semantics node with a SetText action. Invoking that action
        // enters text the way a keyboard would.
        val field = Windows.find { it.config.getOrNull(SemanticsActions.SetText) != null }!!
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("新区的公交线路会调整吗？"))
        Windows.click("提交")
        // The page finishes only after a successful submit, so the toast checked next belongs to
        // that submit.
        Wait.until { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())

        // The page's own next started intent is the one opened after the submit, and it is built
        // as MineQuestionActivity.
        val mine = Robolectric.buildActivity(MineQuestionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        Wait.forText(mine, "新区的公交线路会调整吗？")
        assertTrue(ScreenText.of(mine).toString(), ScreenText.of(mine).contains("新区的公交线路会调整吗？"))
    }
}
