/*
 * Opens a special-topic page through the router and checks that clicking the first page of the
 * visible banner starts an activity whose extras name news 1001. The router call only queues an
 * intent on the application's shadow. The test builds ZhuantiActivity from that intent, walks the
 * view tree for the shown UltraViewPager, waits for its first page, clicks it and reads the next
 * started activity.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.services.IntentUtil
import com.tmall.ultraviewpager.UltraViewPager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.Wait

/** A special topic with a banner shows it over the head; tapping the banner's page opens the news it names. */
@RunWith(RobolectricTestRunner::class)
class ZhuantiBannerTest {

    @Test
    fun theBannerOpensTheNewsItNames() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // The intent this queues on the application's shadow is taken next to build
        // ZhuantiActivity, so nothing here creates an activity itself.
        IntentUtil.openRouter(app, BaseRouter().apply { isAtlas = 2; newsId = "2001" })
        val activity = Robolectric.buildActivity(ZhuantiActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Lists a view and all its descendants depth-first, with the view itself first.
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        // A lambda rather than a value, so each call searches again. The page is null until a
        // shown pager has been laid out with at least one child.
        val page = { views(activity.window.decorView).filterIsInstance<UltraViewPager>().firstOrNull { it.isShown }?.viewPager?.getChildAt(0) }
        assertTrue(Wait.until { page() != null })
        page()!!.performClick()
        val news = shadowOf(app).nextStartedActivity
        // All extras are joined as key=value so that the failure message shows them. The check
        // needs "1001" somewhere in that text, not under any particular key.
        val extras = news.extras!!.let { b -> b.keySet().joinToString { "$it=${b.get(it)}" } }
        assertTrue(extras, extras.contains("1001"))
    }
}
