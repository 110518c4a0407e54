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
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.NoWebViewApkSettings

/** The e-paper page (数字报), opened the way the news service opens it: one tab per paper the server lists. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.webkit"], shadows = [NoWebViewApkSettings::class])
class NewsPaperPageTest {
    @Test
    fun theEPaperPageShowsATabPerPaper() {
        StandInServer.start()
        SPIInstance.newsService.openNewsPaper()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(NewsPaperActivitV2::class.java, intent).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.paper_tab_container)!!
        val end = System.currentTimeMillis() + 10_000
        while (tabs.childCount < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(2, tabs.childCount)
    }
}
