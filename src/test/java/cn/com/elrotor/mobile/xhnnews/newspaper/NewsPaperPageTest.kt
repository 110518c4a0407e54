/*
 * Opens the e-paper page from the intent the news service sends and waits for its tab container to
 * fill from the server. The test passes when exactly two tabs are present.
 */
package cn.com.elrotor.mobile.xhnnews.newspaper

import android.view.ViewGroup
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.NoWebViewApkSettings
import testsupport.Wait

/** The e-paper page (数字报), opened the way the news service opens it: one tab per paper the server lists. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.webkit"], shadows = [NoWebViewApkSettings::class])
class NewsPaperPageTest {
    @Test
    fun theEPaperPageShowsATabPerPaper() {
        StandInServer.start()
        SPIInstance.newsService.openNewsPaper()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Built from the intent openNewsPaper started, so the page gets the same extras it gets in
        // the app.
        val activity = Robolectric.buildActivity(NewsPaperActivitV2::class.java, intent).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.paper_tab_container)!!
        // Waits for at least two tabs, then asserts exactly two, so a third tab would fail the
        // test.
        Wait.until { tabs.childCount >= 2 }
        assertEquals(2, tabs.childCount)
    }
}
