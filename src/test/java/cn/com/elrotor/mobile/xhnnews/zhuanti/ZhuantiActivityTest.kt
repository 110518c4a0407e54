package cn.com.elrotor.mobile.xhnnews.zhuanti

import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.services.IntentUtil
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
        IntentUtil.openRouter(app, BaseRouter().apply { isAtlas = 2; newsId = "2002" })
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(ZhuantiActivity::class.java, intent).setup()
        opened = controller
        val activity = controller.get()
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "湖南新闻一周专题", 50))
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "本周要闻", 50))
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "湘江新区发布年度建设计划", 50))
    }
}
