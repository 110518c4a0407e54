package cn.com.elrotor.mobile.xhnmedia.videoplay

import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.mobile.xhnmedia.videoplay.model.ShortVideoHomeViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/**
 * The media home's video tab loads its pages from the server: every page is a video card with the
 * article's id and its video address.
 */
@RunWith(RobolectricTestRunner::class)
class ShortVideoHomeListTest {

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun pagesAreTheServersVideos() {
        StandInServer.start()
        val model = ShortVideoHomeViewModel()
        Wait.until { model.viewStatus.value != ViewStatus.LOADING }
        val pages = model.items.map { it as VideoViewModel }
        assertEquals(listOf("sv1", "sv2"), pages.map { it.news_id })
        assertEquals(true, pages[0].videoPackage.video.url.endsWith("img/video/sv1.mp4"))
    }
}
