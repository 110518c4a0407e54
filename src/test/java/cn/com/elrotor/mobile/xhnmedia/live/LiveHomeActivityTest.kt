/*
 * Starts the live home against StandInServer's data and checks its three sections. It then taps
 * the on-air head to open VideoLivingActivity and checks that this page lists only lives that are
 * on air. The loaded helper serves both pages: it idles the main looper, pulls the
 * SmartRefreshLayout once if the text is still missing, then polls for up to a minute. liveHome
 * starts the server before it builds the activity.
 */
package cn.com.elrotor.mobile.xhnmedia.live

import android.content.Intent
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.LiveHomeActivity
import cn.com.elrotor.mobile.xhnmedia.live.ui.living.VideoLivingActivity
import android.app.Activity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Windows.textView

/** The live page as MediaService.jumpLive opens it: its sections and lives from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the page shares its layout with the comment pages, whose views come first.
@Config(qualifiers = "h1000dp")
class LiveHomeActivityTest {

    /** Waits for the page's list (pulled once if the page base has not loaded it) to show [text]. */
    private fun loaded(activity: Activity, listId: Int, text: String): List<String> {
        // Lets the page run what it posted during setup before the first check.
        ShadowLooper.idleMainLooper()
        // autoRefresh(0) starts the pull with no delay. It is asked for only once, so a page that
        // already shows the text is not loaded a second time.
        if (!ScreenText.of(activity).contains(text)) activity.findViewById<SmartRefreshLayout>(listId)!!.autoRefresh(0)
        val end = System.currentTimeMillis() + 60_000
        while (!ScreenText.of(activity).contains(text) && System.currentTimeMillis() < end) {
            // The pull's animation and the answer's delivery run on the main looper's clock.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // Returns the last texts read even when the minute runs out, so the caller's assertion
        // reports what was there.
        return ScreenText.of(activity)
    }

    private fun liveHome(): Activity {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        // module_id is empty here, unlike the "m7" the model test passes, which narrows the lives
        // to a single module.
        val intent = Intent(context, LiveHomeActivity::class.java).putExtra("module_id", "")
        return Robolectric.buildActivity(LiveHomeActivity::class.java, intent).setup().get()
    }

    @Test
    fun theLivePageListsUpcomingOnAirAndReplayedLives() {
        val activity = liveHome()
        val texts = loaded(activity, R.id.srl_list, "湖南省两会开幕回顾")
        assertTrue(texts.toString(), texts.contains("直播"))
        // The section heads carry their counts after two spaces, so each head is matched as one
        // exact text.
        assertTrue(texts.toString(), texts.contains("直播预告  共1场") && texts.contains("岳麓书院冬季讲坛"))
        assertTrue(texts.toString(), texts.contains("正在直播  共2场"))
        assertTrue(texts.toString(), texts.contains("直播回顾") && texts.contains("湖南省两会开幕回顾"))
    }

    @Test
    fun theOnAirHeadOpensTheListOfLivesNowOnAir() {
        val activity = liveHome()
        loaded(activity, R.id.srl_list, "正在直播  共2场")
        // textView finds the view showing exactly this head under the decor view. The click only
        // records the start, so the intent is read back from the shadow.
        textView(activity.window.decorView, "正在直播  共2场")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoLivingActivity::class.java.name, started.component!!.className)
        // Robolectric does not start the recorded page itself, so the intent is used to build the
        // living page here.
        val living = Robolectric.buildActivity(VideoLivingActivity::class.java, started).setup().get()
        val texts = loaded(living, R.id.refresh_layout, "长沙地铁新线开通仪式")
        assertTrue(texts.toString(), texts.contains("正在直播") && texts.contains("湘江两岸春色正浓") && texts.contains("长沙地铁新线开通仪式"))
        // An upcoming live must not appear in the on-air list.
        assertTrue(texts.toString(), !texts.contains("岳麓书院冬季讲坛"))
    }
}
