/*
 * Opens the user's question page with no extras and checks each tab's list. The first tab lists a
 * question that the 已回复 tab does not, and the reverse holds after switching to 已回复.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine.MineQuestionActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import testsupport.Windows

/** 我的提问 as the reporter pages open it (no extras: the 待发布 tab first), for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MineQuestionTest {

    /**
     * Runs before the test, so the page loads this user's questions.
     */
    @Before
    fun signIn() = TestUser.signIn()

    @Test
    fun eachTabListsTheUsersQuestionsOfThatState() {
        val activity = Robolectric.buildActivity(MineQuestionActivity::class.java).setup().get()
        Wait.forText(activity, "新区图书馆周末开放到几点？")
        var texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("待发布", "已发布", "已回复", "湘江新区发布年度建设计划")))
        // The 已回复 question must be absent before the tab switch, or the check after it would prove
        // nothing.
        assertFalse(texts.contains("新区的地铁站什么时候开通？"))

        // Switching the tab replaces the list: the first tab's question must disappear, not merely
        // sit beside the new one.
        Windows.click("已回复")
        Wait.forText(activity, "新区的地铁站什么时候开通？")
        texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("新区的地铁站什么时候开通？"))
        assertFalse(texts.contains("新区图书馆周末开放到几点？"))
    }
}
