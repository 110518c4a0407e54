package cn.com.elrotor.mobile.topic.detail.model

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.topic.detail.TopicDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer

/** The topic page's data: what the server holds for a topic reaches the page's view model. */
@RunWith(RobolectricTestRunner::class)
class TopicDetailModelTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun theTopicTheServerHoldsReachesThePage() {
        var loaded: TopicDetailViewModel? = null
        var failure: String? = null
        TopicDetailModel().loadTopicDetail("3001", object : MvvmNetworkObserver<TopicDetailViewModel> {
            override fun onSuccess(t: TopicDetailViewModel, isFromCache: Boolean) { loaded = t }
            override fun onFailure(e: ResponseThrowable) { failure = e.message ?: "failed" }
        })
        val end = System.currentTimeMillis() + 10_000
        while (loaded == null && failure == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val page = loaded
        assertNotNull("no topic: $failure", page)
        assertEquals("我为新区建设献一策", page!!.title)
        assertEquals("说说你对湘江新区建设的想法。", page.description)
        assertEquals("101", page.classId)
    }
}
