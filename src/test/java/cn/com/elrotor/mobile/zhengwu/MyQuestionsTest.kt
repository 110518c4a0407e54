/*
 * Checks the submission lists reached from MyComplaintsActivity. The first test posts a question
 * straight through ZhengWuApi.submitWenZheng, then taps select_tousu and builds
 * MyReleaseComplaintActivity from the intent it sent; the list must show the question's title. The
 * second test opens the page through select_jianyi and checks that a pull to refresh starts and
 * then settles back to None instead of hanging.
 */
package cn.com.elrotor.mobile.zhengwu

import android.view.View
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.MyComplaintsActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.MyReleaseComplaintActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** A question I asked shows under 我的投诉 (the first entry of my submissions). */
@RunWith(RobolectricTestRunner::class)
class MyQuestionsTest {

    @Test
    fun anAskedQuestionIsListedAmongMyComplaints() {
        StandInServer.start()
        // Posted before the menu is built, so the list already has the question when it loads;
        // only title and content are sent.
        ZhengWuApi.submitWenZheng(hashMapOf("title" to "菜市场门口占道经营", "content" to "每天早上摊贩占了半条路。"))
        val menu = Robolectric.buildActivity(MyComplaintsActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.select_tousu)!!.performClick()
        val mine = Robolectric.buildActivity(MyReleaseComplaintActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        assertTrue(Wait.forText(mine, "菜市场门口占道经营"))
        assertTrue(ScreenText.joined(mine).contains("我的投诉"))
    }

    @Test
    fun aPullOnMySuggestionsEnds() {
        val menu = Robolectric.buildActivity(MyComplaintsActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.select_jianyi)!!.performClick()
        val mine = Robolectric.buildActivity(MyReleaseComplaintActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        val list = mine.findViewById<SmartRefreshLayout>(R.id.activity_my_release_complaint_smartLayout)!!
        list.autoRefresh(0)
        // The refresh must first leave None; otherwise the second wait could pass before
        // autoRefresh had even begun.
        assertTrue(Wait.until(50) { list.state != RefreshState.None })
        assertTrue(Wait.until(50) { list.state == RefreshState.None })
    }
}
