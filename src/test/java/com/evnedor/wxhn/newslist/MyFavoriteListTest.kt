/*
 * Keeps news 1005 as a favourite through the news service against the running test server. It then
 * opens the favourites list the way the personal centre does and checks that the list shows that
 * title and not a news from the channel list.
 */
package com.evnedor.wxhn.newslist

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** A news kept as a favourite (as the article page keeps it) is listed by 我的收藏 as the personal centre opens it, and only it. */
@RunWith(RobolectricTestRunner::class)
class MyFavoriteListTest {
    @Test
    fun myFavouritesListTheKeptNews() {
        StandInServer.start()
        // kept turns true only in onSuccess. The wait below polls it, so the list is opened only
        // after the server has answered the favourite call.
        var kept = false
        SPIInstance.newsService.addFavorite("1005", null, "株洲举办职业技能大赛", object : MvvmNetworkObserver<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse, isFromCache: Boolean) { kept = true }
            override fun onFailure(e: ResponseThrowable) {}
        })
        waitUntil { kept }
        VocServiceLoader.load(INewsListFragmentService::class.java).startCollectionActivity()
        // startCollectionActivity starts the page through the application. The intent taken from
        // the application's shadow builds NewsListActivity, so the list gets the same extras as
        // when the app opens it.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(NewsListActivity::class.java, intent).setup().get()
        waitUntil { ScreenText.of(activity).contains("株洲举办职业技能大赛") }
        val screen = ScreenText.of(activity)
        assertTrue(screen.toString(), screen.contains("株洲举办职业技能大赛") && !screen.contains("湘江新区发布年度建设计划"))
    }

    private fun waitUntil(done: () -> Boolean) {
        Wait.until { done() }
    }
}
