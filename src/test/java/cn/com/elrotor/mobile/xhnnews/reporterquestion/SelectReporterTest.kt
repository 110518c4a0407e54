/*
 * Opens SelectReporterActivity with "type" 1 and checks the title, both areas and the first area's
 * reporter. After a tap on 株洲, that area's reporter replaces the first area's reporter.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.select.SelectReporterActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/** 全部记者 as the reporter home opens it ("type" 1): the areas, the first area's reporters, another area's on a tap. */
@RunWith(RobolectricTestRunner::class)
class SelectReporterTest {

    @Test
    fun eachAreaListsItsReporters() {
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        // The extra is an Int; a String "1" would be a different extra.
        val intent = Intent(ComposeBaseApplication.appContext, SelectReporterActivity::class.java).putExtra("type", 1)
        val activity = Robolectric.buildActivity(SelectReporterActivity::class.java, intent).setup().get()
        Wait.forText(activity, "李记者")
        var texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("全部记者", "长沙", "株洲", "李记者", "长期报道湘江新区建设。", "向TA提问")))
        // 王记者 belongs to the other area, so only the first area's reporters are listed at first.
        assertFalse(texts.contains("王记者"))

        // The tap replaces the list; 李记者 must be gone afterwards, not just joined by 王记者.
        Windows.click("株洲")
        Wait.forText(activity, "王记者")
        texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("王记者"))
        assertFalse(texts.contains("李记者"))
    }
}
