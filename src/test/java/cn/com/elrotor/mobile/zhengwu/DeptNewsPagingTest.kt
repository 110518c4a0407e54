package cn.com.elrotor.mobile.zhengwu

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.DeptNewsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** A department's news come ten a page; the end of the list brings the next page. */
@RunWith(RobolectricTestRunner::class)
class DeptNewsPagingTest {

    @Test
    fun theNextPageLoadsAtTheEndOfTheList() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), DeptNewsListActivity::class.java)
            .putExtra("govId", "102").putExtra("title", "省交通运输厅")
        val news = Robolectric.buildActivity(DeptNewsListActivity::class.java, intent).setup().get()
        assertTrue(Wait.forText(news, "春运交通保障方案出台", 20))
        // scrolling to the end of the first ten asks for the second page
        val items = news.findViewById<RecyclerView>(R.id.newslist_recyclerview)!!
        Wait.until(20) {
            items.scrollToPosition(items.adapter!!.itemCount - 1)
            ScreenText.joined(news).contains("交通运输领域信用建设")
        }
        assertTrue(ScreenText.joined(news).contains("交通运输领域信用建设"))
        assertEquals("没有更多了！", ShadowToast.getTextOfLatestToast())
    }
}
