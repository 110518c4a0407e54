package cn.com.elrotor.mobile.xhnnews.dingyue

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.search.DingyueSearchActivity
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** The channel search (opened from the channel editor): it lists the server's channels, and typing narrows the results to matching ones. */
@RunWith(RobolectricTestRunner::class)
class ChannelSearchTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun typingNarrowsTheChannels() {
        StandInServer.start()
        var done = false
        NewsSubscribeModel(object : IBaseModelListener<List<NewsListParams>> {
            override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<NewsListParams>?, vararg pagingResult: PagingResult) {
                done = true
            }

            override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult) {
                throw AssertionError("menu failed: ${response?.message}")
            }
        }).refresh()
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(DingyueSearchActivity::class.java, Intent(app, DingyueSearchActivity::class.java)).setup().get()
        val end2 = System.currentTimeMillis() + 10_000
        var screen = ScreenText.of(activity)
        while (!screen.containsAll(listOf("要闻", "科技")) && System.currentTimeMillis() < end2) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            screen = ScreenText.of(activity)
        }
        assertTrue(screen.toString(), screen.containsAll(listOf("要闻", "科技")))

        activity.findViewById<SearchView>(R.id.search_view)!!.setQuery("科", false)
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val results = texts(activity.supportFragmentManager.findFragmentById(R.id.search_fragment)!!.requireView())
        assertTrue(results.toString(), results.contains("科技") && !results.contains("要闻"))
    }
}
