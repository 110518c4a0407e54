/*
 * Builds a model that returns one item, "comment-N", for page N, and a view model that lays a
 * header list on top of those items. The test loads two pages, sets the header twice, refreshes
 * and then clears the header. It checks that the header appears once on top, is replaced rather
 * than stacked, and goes away when emptied.
 */
package cn.com.elrotor.mobile.base.mvvm.viewmodel

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Items of another model (a header) sit on top of a View list page's items, once, across refreshes. */
@RunWith(RobolectricTestRunner::class)
class MvvmBaseViewModelTest {
    /**
     * Each load yields a single item named after pageNumber. onSuccess passes that list as both
     * the raw data and the shown data.
     */
    class Comments(listener: IBaseModelListener<List<String>>) : MvvmBaseModel<List<String>, List<String>>(true, null, null, listener) {
        override suspend fun load() = onSuccess(listOf("comment-$pageNumber"), false)

        override fun onSuccess(t: List<String>, isFromCache: Boolean) = notifyResultToListener(t, t, isFromCache)
    }

    /** As the comment list lays its related-news header: when it comes, and again after each first page. */
    class CommentsWithHeader : MvvmBaseViewModel<String>() {
        var header = listOf<String>()

        override fun createModel(): MvvmBaseModel<*, *> = Comments(this)

        fun headerLoaded(items: List<String>) {
            header = items
            // If the main data has not come back yet, the new header is only kept in header. It is
            // laid on top later, when the base class calls the override below.
            if (isMainModelDataReturned) addOtherModelsDataAfterWholeListCleared()
        }

        override fun addOtherModelsDataAfterWholeListCleared() {
            // An empty header clears what was on top instead of adding nothing, so after the
            // header goes away only comments remain.
            if (header.isNotEmpty()) addOtherModelsDataToTop(header) else clearOtherModelsData()
        }
    }

    @Test
    fun theHeaderStaysOnTopOnceThroughPagesAndRefreshes() {
        val vm = CommentsWithHeader()
        vm.startFirstLoad()
        ShadowLooper.idleMainLooper()
        vm.headerLoaded(listOf("news-a"))
        // Two headers in a row: the second replaces the first, so after the next page the list
        // holds "news-b" once and no "news-a".
        vm.headerLoaded(listOf("news-b"))
        vm.loadNextPage()
        ShadowLooper.idleMainLooper()
        // Pages are numbered from 1, and the next page appends "comment-2" below "comment-1" under
        // the header.
        assertEquals(listOf("news-b", "comment-1", "comment-2"), vm.dataList.value)
        vm.refresh()
        ShadowLooper.idleMainLooper()
        // refresh drops page 2 and reloads page 1, and the header is laid on top again.
        assertEquals(listOf("news-b", "comment-1"), vm.dataList.value)
        vm.headerLoaded(emptyList())
        // Clearing the header removes it at once, with no reload needed.
        assertEquals(listOf("comment-1"), vm.dataList.value)
    }
}
