package cn.com.elrotor.mobile.xhnnews.detail

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.network.Network
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer

/** An article's detail as the article and gallery pages load it (NewsDetailModel). */
@RunWith(RobolectricTestRunner::class)
class NewsDetailModelTest {

    @Before
    fun server() {
        StandInServer.start()
        // what the program's start does before any request of the older servers
        Network.init(RuntimeEnvironment.getApplication(), "1", "1", false, false)
    }

    private class Result : MvvmNetworkObserver<Any> {
        var detail: News_detail? = null
        var failure: ResponseThrowable? = null
        override fun onSuccess(t: Any, isFromCache: Boolean) { detail = t as News_detail }
        override fun onFailure(e: ResponseThrowable) { failure = e }
        fun await(): Result {
            val end = System.currentTimeMillis() + 10_000
            while (detail == null && failure == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
            return this
        }
    }

    @Test
    fun aGalleryArticleComesWithItsPictures() {
        val model = NewsDetailModel()
        val result = Result()
        model.getNewsDetail("1003", "", "0", 0, result)
        val detail = result.await().detail!!
        assertEquals("高铁新线开通运营", detail.title)
        assertEquals(1, detail.isreply)
        val pictures = model.parseTuji(detail.tuji)
        assertEquals(3, pictures.size)
        assertEquals("新线路将两市通行时间缩短至一小时。", pictures[0].Content)
    }

    @Test
    fun anUnknownArticleFailsWithTheServersError() {
        val result = Result()
        NewsDetailModel().getNewsDetail("999", "", "0", 0, result)
        result.await()
        assertNull(result.detail)
        assertEquals(404, result.failure!!.code)
    }
}
