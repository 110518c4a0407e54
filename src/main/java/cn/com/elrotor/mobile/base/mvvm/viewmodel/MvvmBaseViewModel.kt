package cn.com.elrotor.mobile.base.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
    val dataList = MutableLiveData<ArrayList<D>>()

    /** What the page shows; [viewStatus] is the same live data under the name the pages read. */
    @JvmField
    val viewStatusLiveData = MutableLiveData<ViewStatus>()

    @JvmField
    val viewStatus = viewStatusLiveData

    @JvmField
    val errorMessage = MutableLiveData<String>()

    /** Whether the items last delivered were a first page (a refresh). */
    var isFirstPage = true
        private set

    /** Whether the main model has delivered a page, so other models' items can be laid beside it. */
    @JvmField
    var isMainModelDataReturned = false

    /** How many items at the top of [dataList] came from other models (headers). */
    private var otherModelsCount = 0

    /** Whether a load has started (the first load, or a refresh the page asked for before it). */
    private var started = false

    private val model: MvvmBaseModel<*, *> by lazy { createModel().also { it.scope = viewModelScope } }

    abstract fun createModel(): MvvmBaseModel<*, *>

    /**
     * The first load, once the page's view is set up: the kept first page, then the server's.
     * The load is posted to the main thread, so a page that loads by itself while it starts (in onResume)
     * loads once; the loading status shows at once, before the page's onResume sets its own.
     */
    fun startFirstLoad() {
        if (!started) viewStatus.value = ViewStatus.LOADING
        viewModelScope.launch(Dispatchers.Main) {
            if (!started) {
                started = true
                model.getCachedDataAndLoad()
            }
        }
    }

    open fun refresh() {
        started = true
        viewStatus.value = ViewStatus.LOADING
        model.refresh()
    }

    open fun loadNextPage() {
        model.loadNextPage()
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<D>?, vararg pagingResult: PagingResult?) {
        val result = pagingResult.firstOrNull()
        isFirstPage = result?.isFirstPage ?: true
        isMainModelDataReturned = true
        val items = ArrayList<D>()
        if (isFirstPage) otherModelsCount = 0 else items.addAll(dataList.value.orEmpty())
        items.addAll(data.orEmpty())
        dataList.value = items
        if (isFirstPage) addOtherModelsDataAfterWholeListCleared()
        viewStatus.value = when {
            items.isEmpty() -> ViewStatus.EMPTY
            result?.hasNextPage == false -> ViewStatus.NO_MORE_DATA
            else -> ViewStatus.SHOW_CONTENT
        }
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
        handleApiError(response?.message)
        val firstPage = pagingResult.firstOrNull()?.isFirstPage ?: true
        viewStatus.value = if (firstPage) ViewStatus.REFRESH_ERROR else ViewStatus.LOAD_MORE_FAILED
    }

    /** A first page replaced the whole list: models that add items of other models (headers) add them again here. */
    open fun addOtherModelsDataAfterWholeListCleared() {
    }

    /** Puts [models] at the top of the list, in place of the other models' items put there before. */
    fun addOtherModelsDataToTop(models: List<D>) {
        val items = ArrayList(dataList.value.orEmpty().drop(otherModelsCount))
        items.addAll(0, models)
        otherModelsCount = models.size
        dataList.value = items
    }

    /** Takes the other models' items off the top of the list. */
    fun clearOtherModelsData() {
        if (otherModelsCount == 0) return
        dataList.value = ArrayList(dataList.value.orEmpty().drop(otherModelsCount))
        otherModelsCount = 0
    }

    /** A failed request's message, for the page to show. */
    open fun handleApiError(message: String?) {
        errorMessage.value = message ?: ""
    }

    override fun onCleared() {
        model.cancel()
        super.onCleared()
    }
}
