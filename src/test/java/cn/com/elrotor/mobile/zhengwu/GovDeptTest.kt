/*
 * Exercises GovDeptActivity and DeptNewsListActivity against the server. The first test waits for
 * the department list, checks both kind tabs and two departments, then taps the first department
 * and builds the news page from the intent it sent. That page must show only 省教育厅's news, and its
 * first item must start a page whose url ends in dept/news/9001.html. The second test opens the
 * news page with govId 999 and expects the server's 部门不存在 as a toast, with the reload button
 * shown.
 */
package cn.com.elrotor.mobile.zhengwu

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.DeptNewsListActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The departments page (/zhengwu/dept): kinds as tabs, the departments of a kind, and a department's news. */
@RunWith(RobolectricTestRunner::class)
class GovDeptTest {

    /**
     * Runs before both tests, so each page can load from the server as soon as it is set up.
     */
    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun aDepartmentOpensItsNews() {
        val activity = Robolectric.buildActivity(GovDeptActivity::class.java).setup().get()
        // 省教育厅 appearing means the departments of the first kind have loaded.
        assertTrue(Wait.forText(activity, "省教育厅", 20))
        val screen = ScreenText.joined(activity)
        assertTrue(screen.contains("省直部门"))
        assertTrue(screen.contains("市州政府"))
        assertTrue(screen.contains("省交通运输厅"))
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // The list is laid out by hand, since no holder exists for position 0 until the
        // RecyclerView has been measured and laid out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Position 0 is 省教育厅, as the news shown on the next page confirms.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DeptNewsListActivity::class.java.name, next.component!!.className)
        val news = Robolectric.buildActivity(DeptNewsListActivity::class.java, next).setup().get()
        assertTrue(Wait.forText(news, "高考志愿填报指南", 20))
        assertTrue(ScreenText.joined(news).contains("省教育厅发布秋季开学安排"))
        // 春运交通保障方案出台 is news of 省交通运输厅 (govId 102 in DeptNewsPagingTest), so its absence shows the
        // list holds only the tapped department's news.
        assertFalse(ScreenText.joined(news).contains("春运交通保障方案出台"))
        // a news item opens its page in the web page
        val items = news.findViewById<RecyclerView>(R.id.newslist_recyclerview)!!
        items.measure(0, 0)
        items.layout(0, 0, 1080, 1920)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var page: Intent? = null
        // The item's page may start after a delay, so the application's next started intent is
        // polled. nextStartedActivity removes the intent it returns, so the first non-null one is
        // kept in page.
        Wait.until { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { page = it } != null }
        assertTrue(page.toString(), page!!.getStringExtra("url")!!.endsWith("dept/news/9001.html"))
    }

    @Test
    fun anUnknownDepartmentShowsTheServersReason() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DeptNewsListActivity::class.java)
            .putExtra("govId", "999").putExtra("title", "无")
        val news = Robolectric.buildActivity(DeptNewsListActivity::class.java, intent).setup().get()
        // Waits for any toast; the next check then requires that toast to be the server's reason.
        Wait.until(20) { ShadowToast.getTextOfLatestToast() != null }
        // the server's reason is told, and the page offers to load again
        assertEquals("部门不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(news.findViewById<android.view.View>(R.id.btn_reload)!!.isShown)
    }
}
