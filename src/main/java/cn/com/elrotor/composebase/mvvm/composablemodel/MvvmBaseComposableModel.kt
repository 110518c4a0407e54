package cn.com.elrotor.composebase.mvvm.composablemodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse

/**
 * ViewModel of a Compose list page: its [createModel] loads pages, and the items, the page's
 * [viewStatus] and [errorMessage] follow what the model reports.
 */
abstract class MvvmBaseComposableModel<T>(protected val savedStateHandle: SavedStateHandle? = null) :
    ViewModel(), IBaseModelListener<List<T>> {

    val dataList: SnapshotStateList<T> = mutableStateListOf()

    val viewStatus: MutableState<ViewStatus> = mutableStateOf(ViewStatus.LOADING)

    var errorMessage: String = ""

    private var hasNextPage = false
    private val refreshing = mutableStateOf(false)

    val model: MvvmBaseModel<*, *> by lazy {
        createModel().also { it.scope = viewModelScope }
    }

    abstract fun createModel(): MvvmBaseModel<*, *>

    fun isRefreshing(): Boolean = refreshing.value

    fun hasMoreData(): Boolean = hasNextPage

    open fun refresh() {
        refreshing.value = true
        model.refresh()
    }

    open fun loadNextPage() {
        if (hasNextPage) model.loadNextPage()
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<T>?, vararg pagingResult: PagingResult?) {
        val result = pagingResult.firstOrNull()
        val firstPage = result?.isFirstPage ?: true
        refreshing.value = false
        if (firstPage) dataList.clear()
        data?.let { dataList.addAll(it) }
        hasNextPage = result?.hasNextPage ?: false
        viewStatus.value = when {
            dataList.isEmpty() -> ViewStatus.EMPTY
            !hasNextPage -> ViewStatus.NO_MORE_DATA
            else -> ViewStatus.SHOW_CONTENT
        }
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
        refreshing.value = false
        errorMessage = response?.message ?: ""
        val firstPage = pagingResult.firstOrNull()?.isFirstPage ?: true
        viewStatus.value = if (firstPage && dataList.isEmpty()) ViewStatus.REFRESH_ERROR else ViewStatus.LOAD_MORE_FAILED
    }

    override fun onCleared() {
        model.cancel()
        super.onCleared()
    }
}
