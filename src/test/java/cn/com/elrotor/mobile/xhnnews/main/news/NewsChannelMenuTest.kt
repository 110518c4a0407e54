/*
 * Tests that a channel the user unsubscribes stays off after the channel menu is fetched again.
 * Each test starts the server and empties the subscription table. load() then runs one
 * NewsSubscribeModel refresh and returns the single list its listener received, so the same helper
 * serves both the first load and the reload.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import com.j256.ormlite.dao.RuntimeExceptionDao
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import testsupport.Wait

/** The News tab's channel bar: the server's channel menu gives the subscribed channels, and the user's choice survives a reload. */
@RunWith(RobolectricTestRunner::class)
class NewsChannelMenuTest {
    /**
     * Every list the listener receives is kept in order. load() clears it first and then expects
     * exactly one entry.
     */
    private val results = ArrayList<List<NewsListParams>>()
    private val listener = object : IBaseModelListener<List<NewsListParams>> {
        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<NewsListParams>?, vararg pagingResult: PagingResult) {
            // A null list counts as an empty result, so the wait in load() still ends.
            results.add(data.orEmpty())
        }

        override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult) {
            throw AssertionError("menu failed: ${response?.message}")
        }
    }

    @Before
    fun start() {
        StandInServer.start()
        // the channel table outlives a test (the helper is a process-wide instance): start empty
        NewsDBHelper.getInstance(RuntimeEnvironment.getApplication())
            .getDBDao<RuntimeExceptionDao<Dingyue_list_xhn, String>, Dingyue_list_xhn>(Dingyue_list_xhn::class.java)
            .deleteBuilder().delete()
    }

    /**
     * Runs one refresh and waits for its answer. single() fails if the listener was called more
     * than once.
     */
    private fun load(): List<NewsListParams> {
        results.clear()
        NewsSubscribeModel(listener).refresh()
        Wait.until { results.isNotEmpty() }
        return results.single()
    }

    @Test
    fun anUnsubscribedChannelStaysOffAfterTheMenuReloads() {
        load()
        // The first load has saved 湖南 as subscribed; it is then switched off and written back
        // through updateDingyue.
        val hunan = NewsSubscribeModel.getSubscribedList().first { it.title == "湖南" }
        hunan.subscribed = 0
        NewsSubscribeModel.updateDingyue(hunan, false)
        // After the second fetch only 要闻 is subscribed, so the saved choice for 湖南 won over the
        // menu's default.
        assertEquals(listOf("要闻"), load().map { it.title })
    }
}
