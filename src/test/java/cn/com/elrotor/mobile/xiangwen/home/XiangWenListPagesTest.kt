/*
 * Builds ReporterActionActivity and then LatestFeedbackActivity with Robolectric, both fed by
 * StandInServer. Each must list a known item and show its page title. Each wait's assertion
 * message is the whole screen text, so a failed load prints what was on screen.
 */
package cn.com.elrotor.mobile.xiangwen.home

import android.app.Activity
import cn.com.elrotor.mobile.xiangwen.latestfeedback.LatestFeedbackActivity
import cn.com.elrotor.mobile.xiangwen.reporteraction.ReporterActionActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The list pages of the XiangWen grid: 记者行动 lists the reporter actions, 最新反馈 the answered complaints. */
@RunWith(RobolectricTestRunner::class)
class XiangWenListPagesTest {
    @Test
    fun theReporterActionAndLatestFeedbackPagesListTheirItems() {
        StandInServer.start()
        val actions: Activity = Robolectric.buildActivity(ReporterActionActivity::class.java).setup().get()
        assertTrue(ScreenText.of(actions).toString(), Wait.forText(actions, "记者回访：路灯已修复"))
        assertTrue(ScreenText.of(actions).contains("记者行动"))

        val feedback: Activity = Robolectric.buildActivity(LatestFeedbackActivity::class.java).setup().get()
        assertTrue(ScreenText.of(feedback).toString(), Wait.forText(feedback, "学校周边早高峰拥堵"))
        // containsAll also requires a second feedback item, so the list must hold more than the
        // one item waited for.
        assertTrue(ScreenText.of(feedback).containsAll(listOf("最新反馈", "小区门口路灯长期不亮")))
    }
}
