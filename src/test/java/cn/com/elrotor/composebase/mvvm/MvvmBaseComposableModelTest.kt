/*
 * Tests MvvmBaseComposableModel's first load with a small model. ChannelPages either yields one
 * string built from the channel and page number, or fails when serverUp is false. It is given
 * "pages_$channel", which the kept-page test relies on for the two "city" models. ChannelViewModel
 * creates it with itself as listener. The tests expect LOADING right after construction, the first
 * page after idling, a single page when refresh comes early, and the kept page when the server
 * fails.
 */
package cn.com.elrotor.composebase.mvvm

import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A Compose list model starts its first load by itself, once it is constructed, and shows the kept first page first. */
@RunWith(RobolectricTestRunner::class)
class MvvmBaseComposableModelTest {
    /** Pages of one channel; the channel is a field of the subclass, set after the base's constructor. */
    class ChannelPages(private val channel: String, listener: IBaseModelListener<List<String>>, private val serverUp: Boolean) :
        MvvmBaseModel<List<String>, List<String>>(true, "pages_$channel", null, listener) {
        override suspend fun load() {
            // For channel "local" on page 1 this yields ["local-1"]. The expected strings in these
            // tests assume pageNumber starts at 1.
            if (serverUp) onSuccess(listOf("$channel-$pageNumber"), false) else onFailure(ResponseThrowable("down", null, 0))
        }

        override fun onSuccess(t: List<String>, isFromCache: Boolean) = notifyResultToListener(t, t, isFromCache)

        override fun onFailure(e: ResponseThrowable) = loadFail(e.message)
    }

    class ChannelViewModel(private val channel: String, private val serverUp: Boolean = true) : MvvmBaseComposableModel<String>() {
        override fun createModel(): MvvmBaseModel<*, *> = ChannelPages(channel, this, serverUp)
    }

    @Test
    fun theFirstPageLoadsWithoutARefreshCall() {
        val vm = ChannelViewModel("local")
        assertEquals(ViewStatus.LOADING, vm.viewStatus.value)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("local-1"), vm.dataList.toList())
        assertEquals(ViewStatus.SHOW_CONTENT, vm.viewStatus.value)
    }

    @Test
    fun aRefreshBeforeTheFirstLoadLoadsThePageOnce() {
        val vm = ChannelViewModel("news")
        vm.refresh()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("news-1"), vm.dataList.toList())
    }

    @Test
    fun theKeptFirstPageShowsWhenTheServerFailsOnTheNextStart() {
        ChannelViewModel("city")
        ShadowLooper.idleMainLooper()
        // A second model for the same channel with the server down. Its "city-1" can only come
        // from what the first model kept under "pages_city".
        val next = ChannelViewModel("city", serverUp = false)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("city-1"), next.dataList.toList())
    }
}
