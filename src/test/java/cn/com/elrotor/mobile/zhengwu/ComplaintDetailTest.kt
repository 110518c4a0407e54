package cn.com.elrotor.mobile.zhengwu

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWenzhengActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.Wait

/** A question of the 问政 list opens its own page (detail_url) in the web page. */
@RunWith(RobolectricTestRunner::class)
class ComplaintDetailTest {

    @Test
    fun aQuestionOpensItsPage() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        val open = Intent(app, ZhengwuWenzhengActivity::class.java).putExtra("classid", "16")
        val list = Robolectric.buildActivity(ZhengwuWenzhengActivity::class.java, open).setup().get()
        assertTrue(Wait.forText(list, "中小学课后服务怎么收费"))
        val rows = list.findViewById<RecyclerView>(R.id.fragment_zhengwu_wenzheng_rv)!!
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val found = ArrayList<View>()
        rows.findViewsWithText(found, "中小学课后服务怎么收费", View.FIND_VIEWS_WITH_TEXT)
        var row: View? = found.first()
        while (!row!!.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebPageActivity::class.java.name, page.component!!.className)
        assertTrue(page.toString(), page.getStringExtra("url")!!.endsWith("wz/detail/2.html"))
    }
}
