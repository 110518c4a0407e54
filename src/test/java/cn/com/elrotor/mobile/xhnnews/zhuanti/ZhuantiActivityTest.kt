/*
 * Opens the special-topic page through IntentUtil.openRouter with isAtlas 2 and builds it from the
 * recorded intent. For topic 2002 it checks the title, a tag header and a news item. For topic
 * 2001 it checks each tag's news under its header, then scrolls the list until a visible 查看全部
 * appears, taps it, and checks the tag's own list page.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.services.IntentUtil
import cn.com.elrotor.mobile.xhnnews.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The special-topic page, opened as a list item of type 2 (专题) opens it through IntentUtil. */
@RunWith(RobolectricTestRunner::class)
class ZhuantiActivityTest {

    /**
     * Holds the topic page's controller so close() can destroy it; the tag list page is destroyed
     * inside its own test.
     */
    private var opened: ActivityController<*>? = null

    @Before
    fun server() {
        StandInServer.start()
    }

    @After
    fun close() {
        opened?.pause()?.stop()?.destroy()
    }

    @Test
    fun showsTheTopicTitleAndItsTaggedNews() {
        val app = RuntimeEnvironment.getApplication()
        // isAtlas 2 selects the special-topic route, and newsId is the topic's id; openRouter only
        // records the start.
        IntentUtil.openRouter(app, BaseRouter().apply { isAtlas = 2; newsId = "2002" })
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(ZhuantiActivity::class.java, intent).setup()
        opened = controller
        val activity = controller.get()
        // Wait.forText returns whether the text appeared. The joined text is the failure message.
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "湖南新闻一周专题", 50))
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "本周要闻", 50))
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "湘江新区发布年度建设计划", 50))
    }

    @Test
    fun aTopicWithSeveralTagsShowsEachTagsNewsUnderItsHeader() {
        val app = RuntimeEnvironment.getApplication()
        IntentUtil.openRouter(app, BaseRouter().apply { isAtlas = 2; newsId = "2001" })
        val controller = Robolectric.buildActivity(ZhuantiActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        opened = controller
        val activity = controller.get()
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "高铁新线开通运营", 50))
        // The newline in the expected text requires the header's text to come right before its
        // first news item in the joined text.
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains("新区建设\n湘江新区发布年度建设计划"))

        // a tag with more news than the topic shows offers 查看全部, which opens that tag's own list
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        // The topic's list is the first RecyclerView in the window's tree.
        val list = views(activity.window.decorView).filterIsInstance<RecyclerView>().first()
        var more: View? = null
        // Each round scrolls to the last item so that the item holding the check-all layout gets
        // bound. The round ends once a visible R.id.layout_check_all is found among the list's
        // views.
        assertTrue(Wait.until {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            more = views(list).firstOrNull { it.id == R.id.layout_check_all && it.visibility == View.VISIBLE }
            more != null
        })
        // The tap starts ZhuantiMoreActivity, which the next line builds from the application's
        // recorded intent.
        more!!.performClick()
        val pageController = Robolectric.buildActivity(ZhuantiMoreActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val page = pageController.get()
        assertTrue(ScreenText.joined(page), Wait.forText(page, "民生", 50))
        assertTrue(ScreenText.joined(page), Wait.forText(page, "岳阳洞庭湖候鸟数量创新高", 50))
        // Not stored in opened, so this page is destroyed here.
        pageController.pause().stop().destroy()
    }
}
