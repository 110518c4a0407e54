package cn.com.elrotor.mobile.base.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse

/**
 * ViewModel of a View list page: its [createModel] loads pages; [dataList] holds the items so far
 * and [viewStatus] what the page shows (loading, content, empty, error).
 */
abstract class MvvmBaseViewModel<D> : ViewModel(), IBaseModelListener<List<D>> {
    @JvmField
    val dataList = MutableLiveData<List<D>>()

    @JvmField
    val viewStatus = MutableLiveData<ViewStatus>()

    @JvmField
    val errorMessage = MutableLiveData<String>()

    /** Whether the items last delivered were a first page (a refresh). */
    var isFirstPage = true
        private set

    private val model: MvvmBaseModel<*, *> by lazy { createModel().also { it.scope = viewModelScope } }

    abstract fun createModel(): MvvmBaseModel<*, *>

    open fun refresh() {
        viewStatus.value = ViewStatus.LOADING
        model.refresh()
    }

    open fun loadNextPage() {
        model.loadNextPage()
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<D>?, vararg pagingResult: PagingResult?) {
        val result = pagingResult.firstOrNull()
        isFirstPage = result?.isFirstPage ?: true
        val items = if (isFirstPage) data.orEmpty() else dataList.value.orEmpty() + data.orEmpty()
        dataList.value = items
        viewStatus.value = when {
            items.isEmpty() -> ViewStatus.EMPTY
            result?.hasNextPage == false -> ViewStatus.NO_MORE_DATA
            else -> ViewStatus.SHOW_CONTENT
        }
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
        errorMessage.value = response?.message ?: ""
        val firstPage = pagingResult.firstOrNull()?.isFirstPage ?: true
        viewStatus.value = if (firstPage) ViewStatus.REFRESH_ERROR else ViewStatus.LOAD_MORE_FAILED
    }

    override fun onCleared() {
        model.cancel()
        super.onCleared()
    }
}
