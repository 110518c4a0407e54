/*
 * Shows newsIndicatorComposable in a bare ComponentActivity, with the tab marked visible and
 * resumed. The test polls the screen text for up to 60 seconds until the server's default channels
 * appear on the channel bar.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import com.j256.ormlite.dao.RuntimeExceptionDao
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** The News tab body (新闻 tab of the main page): the channel bar shows the server's subscribed channels. */
@RunWith(RobolectricTestRunner::class)
class NewsTabChannelBarTest {

    @Test
    fun theChannelBarShowsTheSubscribedChannels() {
        StandInServer.start()
        // The subscription table is emptied so the bar shows the server's defaults rather than
        // choices saved by another test.
        NewsDBHelper.getInstance(RuntimeEnvironment.getApplication())
            .getDBDao<RuntimeExceptionDao<Dingyue_list_xhn, String>, Dingyue_list_xhn>(Dingyue_list_xhn::class.java)
            .deleteBuilder().delete()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Both states are given as true and ON_RESUME, so the composable behaves as the
            // visible, resumed News tab and starts its load.
            newsIndicatorComposable(mutableStateOf(true), mutableStateOf(Lifecycle.Event.ON_RESUME))
        }
        // Deadline for the poll below, 60 seconds from now on the real clock.
        val end = System.currentTimeMillis() + 60_000
        var screen = ScreenText.of(activity)
        // Each pass runs the main looper and sleeps 20 ms so background loading can deliver before
        // the screen text is read again. The loop ends on success or at the deadline, and the
        // assertion below decides.
        while (!screen.containsAll(listOf("要闻", "湖南")) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            screen = ScreenText.of(activity)
        }
        assertTrue(screen.toString(), screen.containsAll(listOf("要闻", "湖南")))
        // 科技 and 体育 are in the menu but not subscribed by default
        assertTrue(screen.toString(), !screen.contains("科技"))
    }
}
