package cn.com.elrotor.mobile.topic.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.topic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.SentPage
import testsupport.Wait

/**
 * A topic (huati) page, opened the way the app opens a list item of type 20 (IntentUtil). */
@RunWith(RobolectricTestRunner::class)
class TopicDetailActivityTest {

    /** The page closes after the test, so the next test's services do not start from it. */
    @get:Rule
    val page = SentPage()

    @Test
    fun showsTheTopicTheServerHolds() {
        StandInServer.start()
        val activity = page.open(BaseRouter().apply { isAtlas = 20; newsId = "3001" }) as TopicDetailActivity
        assertTrue(Wait.forText(activity, "说说你对湘江新区建设的想法。"))
    }

    @Test
    fun aLikeCountsOneUpOnce() {
        StandInServer.start()
        val activity = page.open(BaseRouter().apply { isAtlas = 20; newsId = "3001" }) as TopicDetailActivity
        Wait.forText(activity, "说说你对湘江新区建设的想法。")
        // the page's own bottom bar, its last view (the topic's posts below carry one too)
        val root = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val bar = root.getChildAt(root.childCount - 1)
        val count = bar.requireViewById<TextView>(R.id.support_count)
        bar.requireViewById<View>(R.id.like_layout).performClick()
        Wait.until { count.text.toString() == "1" }
        assertEquals("1", count.text.toString())

        bar.requireViewById<View>(R.id.like_layout).performClick()
        assertEquals("您已经赞过该话题了。", ShadowToast.getTextOfLatestToast())
    }
}
