/*
 * Holds a news list's items, paging flags and status for the list screen. loadInitial runs the
 * setup hooks once and then refresh, which asks a lazily created model for the first page;
 * loadNextPage asks for the next one. Results come in through onLoadFinish and onLoadFail, which
 * replace or extend data, update hasNextPage and tipsStatus, and then pass the same arguments to
 * listener. pause and resume track when the page is hidden so that a stale list refreshes itself
 * when shown again.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import kotlinx.coroutines.CoroutineScope

/**
 * 新闻列表的 ViewModel：列表参数 [params]，首次显示时加载第一页（[loadInitial]），
 * 记录上次刷新的时间供页面重新显示时轻刷。
 */
abstract class BaseNewsListViewModel(@JvmField protected val savedStateHandle: SavedStateHandle?) :
    ViewModel(), IBaseModelListener<List<BaseComposableModel>> {

    open var params: NewsListParams? = null

    /** 加载列表数据的模型，第一次加载时由 [createModel] 创建 */
    var model: MvvmBaseModel<*, *>? = null

    /**
     * data is the only backing list; items, dataList and dataSource each return this same object,
     * so a change made through any of them shows in all.
     */
    val data: SnapshotStateList<BaseComposableModel> = mutableStateListOf()

    val items: SnapshotStateList<BaseComposableModel>
        get() = data

    val dataList: SnapshotStateList<BaseComposableModel>
        get() = data

    val dataSource: SnapshotStateList<BaseComposableModel>
        get() = data

    /**
     * Stays LOADING until the first result or failure arrives.
     */
    val tipsStatus: MutableState<ViewStatus> = mutableStateOf(ViewStatus.LOADING)

    var errorMessage: String = ""

    /** 列表所在界面的协程作用域，由 NewsListComposable 每次组合时设置 */
    var composeScope: CoroutineScope? = null

    /** 上次第一页加载完成的时间，0 表示还没有刷新过 */
    var lastRefreshTime: Long = 0

    /**
     * Stays false until a result reports another page, so loadNextPage does nothing before the
     * first page has arrived.
     */
    private var hasNextPage = false
    private var initialLoaded = false
    private val refreshing = mutableStateOf(false)
    private var paused = false

    /** The page's own listener, told of each page and failure after the list; the page clears it when destroyed. */
    var listener: IBaseModelListener<List<BaseComposableModel>>? = null

    /**
     * classId wins over columnId. With classId null and columnId "12" this gives "12", and with no
     * params it gives "".
     */
    val channelId: String
        get() = params?.classId ?: params?.columnId ?: ""

    abstract fun createModel(): MvvmBaseModel<*, *>

    /**
     * The model is made only once and given viewModelScope, so its work ends when this view model
     * is cleared.
     */
    private fun requireModel(): MvvmBaseModel<*, *> =
        model ?: createModel().also {
            it.scope = viewModelScope
            model = it
        }

    /** 页面重新显示时超过这个间隔（毫秒）就自动刷新 */
    open fun refreshInterval(): Long = REFRESH_INTERVAL

    fun hasMore(): Boolean = hasNextPage

    /** True from a refresh until its first page arrives or fails. */
    open fun isRefreshing(): Boolean = refreshing.value

    open fun pause() {
        paused = true
    }

    /** Shown again after a pause: refreshes when more than [refreshInterval] has passed since the last first page. */
    open fun resume() {
        // A resume with no pause before it never refreshes, and neither does one before any first
        // page (lastRefreshTime 0). With the default interval of 1,800,000 ms, a resume 1,900,000
        // ms after the last first page refreshes, and one after 1,700,000 ms does not.
        if (paused && lastRefreshTime > 0 && System.currentTimeMillis() - lastRefreshTime > refreshInterval()) {
            refresh()
        }
        paused = false
    }

    open fun initData() {}

    /** More first-load preparation, for the lists that name it so. */
    open fun initExtra() {}

    open fun onInitialize() {}

    open fun onFirstLoad() {}

    open fun onRefreshStart() {}

    open fun onLoadStart() {}

    open fun resetPaging() {}

    /** 列表第一次显示时调用一次：准备数据并加载第一页 */
    open fun loadInitial() {
        // The flag is set before the hooks run, so a hook that calls loadInitial again returns at
        // once.
        if (initialLoaded) return
        initialLoaded = true
        initData()
        initExtra()
        onInitialize()
        onFirstLoad()
        refresh()
    }

    open fun refresh() {
        resetPaging()
        onRefreshStart()
        // Set before the model is called, so a result that comes back at once still clears it.
        refreshing.value = true
        requireModel().refresh()
    }

    open fun loadNextPage() {
        if (!hasNextPage) return
        onLoadStart()
        requireModel().loadNextPage()
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<BaseComposableModel>?,
        vararg pagingResult: PagingResult?
    ) {
        // Only the first PagingResult is read. With none, the data counts as a first page with no
        // next page.
        val result = pagingResult.firstOrNull()
        val firstPage = result?.isFirstPage ?: true
        // A first page clears the old items before adding the new ones and stamps lastRefreshTime.
        if (firstPage) {
            refreshing.value = false
            onListRefreshed()
            this.data.clear()
        }
        data?.let { this.data.addAll(it) }
        hasNextPage = result?.hasNextPage ?: false
        // EMPTY is checked first: an empty first page shows EMPTY even when it reports another
        // page.
        tipsStatus.value = when {
            this.data.isEmpty() -> ViewStatus.EMPTY
            !hasNextPage -> ViewStatus.NO_MORE_DATA
            else -> ViewStatus.SHOW_CONTENT
        }
        listener?.onLoadFinish(model, data, *pagingResult)
    }

    /** A first page arrived: notes the time, so that the page refreshes again when shown after [refreshInterval]. */
    open fun onListRefreshed() {
        lastRefreshTime = System.currentTimeMillis()
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
        errorMessage = response?.message ?: ""
        val firstPage = pagingResult.firstOrNull()?.isFirstPage ?: true
        if (firstPage) refreshing.value = false
        // REFRESH_ERROR only when a first page fails over an empty list. A failed refresh over
        // existing items keeps them and shows LOAD_MORE_FAILED.
        tipsStatus.value = if (firstPage && data.isEmpty()) ViewStatus.REFRESH_ERROR else ViewStatus.LOAD_MORE_FAILED
        listener?.onLoadFail(model, response, *pagingResult)
    }

    override fun onCleared() {
        model?.cancel()
        super.onCleared()
    }

    companion object {
        const val REFRESH_INTERVAL = 30 * 60 * 1000L
    }
}
