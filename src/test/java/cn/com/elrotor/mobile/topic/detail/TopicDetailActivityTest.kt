package cn.com.elrotor.mobile.topic.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.topic.R
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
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

    @Test
    fun thePostsListLoadsItsNextPage() {
        StandInServer.start()
        val activity = page.open(BaseRouter().apply { isAtlas = 20; newsId = "3001" }) as TopicDetailActivity
        assertTrue(ScreenText.joined(activity), Wait.forText(activity, "建议多修几条过江通道。", 50))
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val all = views(activity.window.decorView)
        val list = all.filterIsInstance<RecyclerView>().first { r -> views(r).any { it is TextView && it.text.toString() == "建议多修几条过江通道。" } }
        // the reader pulls up at the end of the first page (20 posts); the 21st comes with the next
        (all.first { it is RefreshLayout && list in views(it) } as RefreshLayout).autoLoadMore()
        assertTrue(Wait.until(50) { list.scrollToPosition(list.adapter!!.itemCount - 1); ScreenText.joined(activity).contains("建议桥下空间做成运动场。") })
    }
}
