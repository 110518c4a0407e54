package cn.com.elrotor.mobile.xiangwen

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.xiangwen.XiangWenService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The XiangWen home as XiangWenService.startXiangWen opens it (news cards, shortcuts): the entrance
 * grid, the featured complaints and the reporter actions come from the ts server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // the whole home at once: the lazy list composes only what is on the screen
class XiangWenHomeTest {
    @Test
    fun theHomeShowsTheGridAndTheFeaturedComplaints() {
        StandInServer.start()
        VocServiceLoader.load(XiangWenService::class.java).startXiangWen("xhn")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent)
            .setup().get()
        // the reporter actions, the featured complaints and the latest feedback come each by its own request
        Wait.forText(activity, "记者回访：路灯已修复")
        Wait.forText(activity, "公交站台缺少遮雨棚")
        Wait.forText(activity, "学校周边早高峰拥堵")
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("投诉列表", "精选", "小区门口路灯长期不亮", "公交站台缺少遮雨棚", "记者行动")))
        // 学校周边早高峰拥堵 is a brief, not featured; it shows under the latest feedback (it has a reply)
        assertTrue(texts.contains("最新反馈"))
        assertFalse(texts.indexOf("学校周边早高峰拥堵") in 0 until texts.indexOf("最新反馈"))
    }
}
