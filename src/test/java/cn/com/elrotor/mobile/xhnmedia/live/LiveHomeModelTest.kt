/*
 * Drives VideoLiveHomeModel directly, with no screen. A Listener collects each page passed to
 * onLoadFinish and the message of any onLoadFail. await polls until enough pages have arrived or a
 * failure has been set. The test refreshes the model for module "m7" and expects a single page
 * holding one live group.
 */
package cn.com.elrotor.mobile.xhnmedia.live

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.VideoLiveHomeModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** The live home's model (live list page, MediaService.jumpLive) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LiveHomeModelTest {

    /**
     * pages grows by one entry per finished load. failed keeps the last failure's message, or
     * "failed" when the response or its message is null.
     */
    private class Listener : IBaseModelListener<List<BaseViewModel>> {
        var pages = mutableListOf<List<BaseViewModel>>()
        var failed: String? = null
        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>, vararg pagingResult: PagingResult?) {
            pages += data
        }
        override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
            failed = response?.message ?: "failed"
        }
    }

    private fun await(listener: Listener, count: Int) {
        // Also stops on a failure, so a failed load ends the wait early and the single() check
        // then fails at once.
        Wait.until { listener.pages.size >= count || listener.failed != null }
    }

    @Test
    fun aModuleKeepsOnlyItsOwnLives() {
        StandInServer.start()
        val listener = Listener()
        val model = VideoLiveHomeModel(listener, "m7")
        model.refresh()
        await(listener, 1)
        // Module m7 has one live on air and nothing upcoming or replayed.
        val first = listener.pages.single()
        assertEquals(1, first.size)
        // The page's only item is a LiveViewModel whose dataList holds the lives; mapping their
        // titles shows that only this module's live is in it.
        assertEquals(listOf("长沙地铁新线开通仪式"), (first[0] as LiveViewModel).dataList.map { it.title })
    }
}
