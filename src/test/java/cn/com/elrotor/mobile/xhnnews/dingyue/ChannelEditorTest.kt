/*
 * Tests the channel editor and its search against StandInServer. Before each test the subscription
 * table is emptied and the channel menu is reloaded through NewsSubscribeModel, so every test
 * starts from the server's default subscriptions (要闻 and 湖南). The tests then click through
 * DingyueActivity or DingyueSearchActivity and read the result back from
 * NewsSubscribeModel.getSubscribedList(), from a NewsSubscribeComposableModel, or from the text on
 * screen.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.search.DingyueSearchActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.views.TitleGridView
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeComposableModel
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel
import com.j256.ormlite.dao.RuntimeExceptionDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/**
 * The channel editor (频道管理, opened from the News tab's channel bar): it shows the server's channel groups and saves what the user subscribes;
 * its channel search lists the server's channels, and typing narrows the results to matching ones.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelEditorTest {

    /**
     * Set by menuListener once the menu load finishes; loadMenu() waits on it.
     */
    private var done = false

    // The model keeps its listener only weakly: the test holds it, or a garbage collection during the wait drops the answer.
    private val menuListener = object : IBaseModelListener<List<NewsListParams>> {
        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<NewsListParams>?, vararg pagingResult: PagingResult) {
            done = true
        }

        override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult) {
            // A failed menu load throws instead of setting done, so the test stops with the
            // server's message.
            throw AssertionError("menu failed: ${response?.message}")
        }
    }

    @Before
    fun loadMenu() {
        StandInServer.start()
        // The table is emptied first so the defaults come from the menu just loaded, not from rows
        // an earlier test saved.
        NewsDBHelper.getInstance(RuntimeEnvironment.getApplication())
            .getDBDao<RuntimeExceptionDao<Dingyue_list_xhn, String>, Dingyue_list_xhn>(Dingyue_list_xhn::class.java)
            .deleteBuilder().delete()
        NewsSubscribeModel(menuListener).refresh()
        Wait.until { done }
    }

    /**
     * Titles in the order NewsSubscribeModel gives them, which the assertions compare as lists.
     */
    private fun subscribedTitles() = NewsSubscribeModel.getSubscribedList().map { it.title }

    /**
     * Collects the text of every shown TextView under view, depth first. Hidden ones are left out,
     * so results that the filter has hidden do not count.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tappingAChannelOfAGroupSubscribesIt() {
        // Created before the editor opens, so it is present to receive the change that closing the
        // editor hands on.
        val channelBar = NewsSubscribeComposableModel()
        val activity = Robolectric.buildActivity(
            DingyueActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DingyueActivity::class.java)
        ).setup().get()
        ShadowLooper.idleMainLooper()
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.containsAll(listOf("我的频道", "推荐", "兴趣", "要闻", "湖南", "科技", "体育")))

        // the group "兴趣" (second group) holds 科技 and 体育: tap 科技
        val groups = activity.requireViewById<RecyclerView>(R.id.title_grid_recycler_view_id)
        // Child 1 of the groups list is the second group, 兴趣. Its grid's first cell (position 0)
        // is 科技.
        val grid: GridView = (groups.getChildAt(1) as TitleGridView).gridView
        grid.performItemClick(grid.getChildAt(0), 0, 0)
        ShadowLooper.idleMainLooper()

        // The new channel is added after the two defaults, giving 要闻, 湖南, 科技.
        assertEquals(listOf("要闻", "湖南", "科技"), subscribedTitles())

        // closing the editor hands the change to the News tab's channel bar
        activity.requireViewById<View>(R.id.sub_top_ok).performClick()
        // The channel bar gets the change asynchronously, so the test waits for its third entry
        // before comparing titles.
        Wait.until { channelBar.newsList.size == 3 }
        assertEquals(listOf("要闻", "湖南", "科技"), channelBar.newsList.map { it.title })
    }

    @Test
    fun theLastFiveChannelsCannotBeRemoved() {
        val activity = Robolectric.buildActivity(DingyueActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // btn_modify puts the 我的频道 grid into edit mode, where tapping a channel asks to remove it.
        activity.requireViewById<android.view.View>(R.id.btn_modify).performClick()
        val mine = activity.requireViewById<GridView>(R.id.dingyueGridView)
        // Taps 湖南 at position 1. With only the two default channels subscribed, the removal is
        // refused with the toast below.
        mine.performItemClick(mine.getChildAt(1), 1, 1)
        ShadowLooper.idleMainLooper()

        assertEquals("至少保留五个栏目", ShadowToast.getTextOfLatestToast())
        // The refused removal leaves the saved subscriptions unchanged.
        assertEquals(listOf("要闻", "湖南"), subscribedTitles())
    }

    @Test
    fun typingNarrowsTheChannels() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(DingyueSearchActivity::class.java, Intent(app, DingyueSearchActivity::class.java)).setup().get()
        // The search page loads its channel list from the server, so the test waits until both 要闻
        // and 科技 are on screen.
        Wait.until { ScreenText.of(activity).containsAll(listOf("要闻", "科技")) }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.containsAll(listOf("要闻", "科技")))

        // false submits nothing; only the query text changes, which drives the list's filter.
        activity.findViewById<SearchView>(R.id.search_view)!!.setQuery("科", false)
        // the list's filter runs on a thread of its own: its result is waited for, not a fixed time
        val results = { texts(activity.supportFragmentManager.findFragmentById(R.id.search_fragment)!!.requireView()) }
        Wait.until { results().contains("科技") && !results().contains("要闻") }
        assertTrue(results().toString(), results().contains("科技") && !results().contains("要闻"))
    }
}
