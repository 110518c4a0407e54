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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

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

    /** Whether a load has started (the first load, or a refresh the page asked for before it). */
    private var started = false

    init {
        // The first load: the kept first page, then the server's. Posted to the main thread, so it
        // starts once the subclass is constructed (its createModel may read the subclass's fields).
        viewModelScope.launch(Dispatchers.Main) {
            if (!started) {
                started = true
                model.getCachedDataAndLoad()
            }
        }
    }

    fun isRefreshing(): Boolean = refreshing.value

    fun hasMoreData(): Boolean = hasNextPage

    open fun refresh() {
        started = true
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
