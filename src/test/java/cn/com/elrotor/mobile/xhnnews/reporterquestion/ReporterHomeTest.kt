/*
 * Opens the reporter home for reporter_id 7001 and checks that the name, area, profile text, the
 * TA的问答 tab and the 向TA提问 button all show.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.home.ReporterHomePageActivityCompose
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The reporter home page as INewsService.openReporterPage opens it: the reporter, its area and its Q&A tab. */
@RunWith(RobolectricTestRunner::class)
class ReporterHomeTest {

    @Test
    fun showsTheReporter() {
        // There is no @Before here, so the server property is set inside the test, before the
        // activity is built.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        val intent = Intent(ComposeBaseApplication.appContext, ReporterHomePageActivityCompose::class.java).putExtra("reporter_id", "7001")
        val activity = Robolectric.buildActivity(ReporterHomePageActivityCompose::class.java, intent).setup().get()
        // The name is the first thing waited for; the other texts are then read in one pass.
        Wait.forText(activity, "李记者")
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("李记者", "长沙", "长期报道湘江新区建设。", "TA的问答", "向TA提问")))
    }
}
