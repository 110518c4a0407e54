package cn.com.elrotor.mobile.xhnmedia.main

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import cn.com.elrotor.mobile.xhnmedia.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.server.StandInServer
import testsupport.ScreenText

/** The media tab as a View page (MediaService.getMediaFragment): its tab row over the media pages. */
@RunWith(RobolectricTestRunner::class)
class MediaFragmentTest {

    @Test
    fun theMediaTabShowsItsLivePageWithTheLivesOfTheServer() {
        StandInServer.start()
        // A jump that came before the tab existed is kept; an index the pager lacks is ignored.
        MediaFragment.pendingTabIndex = MediaFragment.DashshowFragment
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = FrameLayout(activity).apply { id = android.R.id.content + 1 }
        activity.setContentView(host)
        val fragment = MediaFragment()
        activity.supportFragmentManager.beginTransaction().add(host.id, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        assertTrue(MediaFragment.pendingTabIndex == -1)

        if (!ScreenText.of(activity).contains("岳麓书院冬季讲坛")) {
            activity.findViewById<SmartRefreshLayout>(R.id.srl_list)!!.autoRefresh(0)
        }
        val end = System.currentTimeMillis() + 60_000
        while (!ScreenText.of(activity).contains("岳麓书院冬季讲坛") && System.currentTimeMillis() < end) {
            // The pull's animation and the answer's delivery run on the main looper's clock.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("视听") && texts.contains("直播"))
        assertTrue(texts.toString(), texts.contains("岳麓书院冬季讲坛") && texts.contains("湘江两岸春色正浓"))
    }
}
