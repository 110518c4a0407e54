/*
 * Feeds onLoadFinish and onLoadFail straight into a BaseNewsListViewModel whose createModel
 * throws, so no real load runs. After each step it checks the list, hasMore and tipsStatus.
 */
package cn.com.elrotor.composebase.newslist

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Paging of the news lists: a first page replaces the list, later pages append, failures keep it. */
class BaseNewsListViewModelTest {
    private val vm = object : BaseNewsListViewModel(null) {
        override fun createModel(): MvvmBaseModel<*, *> = error("not loaded in this test")
    }

    @Test
    fun firstPageReplacesLaterPagesAppendAndFailureKeepsTheList() {
        val a = BaseComposableModel()
        // Going by the asserts, the second PagingResult flag marks a first page and the third says
        // whether more pages follow.
        vm.onLoadFinish(null, listOf(a), PagingResult(false, true, true))
        assertTrue(vm.hasMore())
        assertTrue(vm.lastRefreshTime > 0)
        // A later page with no more to come: the list grows to two items and the tip becomes
        // NO_MORE_DATA.
        vm.onLoadFinish(null, listOf(BaseComposableModel()), PagingResult(false, false, false))
        assertEquals(2, vm.dataList.size)
        assertFalse(vm.hasMore())
        assertEquals(ViewStatus.NO_MORE_DATA, vm.tipsStatus.value)
        vm.onLoadFail(null, VocBaseResponse(), PagingResult(true, false, false))
        assertEquals(ViewStatus.LOAD_MORE_FAILED, vm.tipsStatus.value)
        // A first page again replaces the two items with the single one.
        vm.onLoadFinish(null, listOf(a), PagingResult(false, true, false))
        assertEquals(listOf(a), vm.dataList.toList())
    }
}
