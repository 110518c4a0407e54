/*
 * Pages through one channel's accounts via XinHuNanHaoFocusListModel, which reports to this class
 * as its listener. list accumulates pages, and status holds the whole-screen state. isRefreshing
 * and isLoadingMore are Compose states for the refresh and load-more indicators, and both
 * callbacks clear both of them. hasNextPage, taken from the latest result, gates loadNextPage.
 * refreshWithChannel sets the model's group id before refreshing.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home.list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus.XinHuNanHaoFocusListModel

/**
 * The accounts of one channel (group) of the follow page, page by page, from
 * [XinHuNanHaoFocusListModel]. Without a channel the model's group id stays "" (all accounts).
 */
class XinHuNanHaoFocusListViewModel(channelId: String = "") : ViewModel(),
    IBaseModelListener<List<BaseViewModel>> {

    val list = mutableStateListOf<BaseViewModel>()
    val status: MutableState<ViewStatus> = mutableStateOf(ViewStatus.LOADING)
    var tipsText: String = ""
    var isRefreshing by mutableStateOf(false)
    var isLoadingMore by mutableStateOf(false)
    private var hasNextPage = false

    /**
     * Declared after the state fields so they are initialized before init starts the first load.
     */
    private val model = XinHuNanHaoFocusListModel(this, channelId).also { it.scope = viewModelScope }

    init {
        model.refresh()
    }

    fun refresh() {
        isRefreshing = true
        model.refresh()
    }

    fun refreshWithChannel(channelId: String) {
        model.setGroupId(channelId)
        refresh()
    }

    fun loadNextPage() {
        // hasNextPage starts false, so no next page is requested until a result reports one.
        // isLoadingMore blocks a second request while one is pending.
        if (!hasNextPage || isLoadingMore) return
        isLoadingMore = true
        model.loadNextPage()
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult?) {
        val result = pagingResult.firstOrNull()
        isRefreshing = false
        isLoadingMore = false
        // A missing paging result or a null isFirstPage counts as a first page and replaces the
        // list. Only an explicit false appends: 20 shown items plus a 20-item page give 40.
        if (result?.isFirstPage != false) list.clear()
        data?.let { list.addAll(it) }
        // Without a paging result there is no next page.
        hasNextPage = result?.hasNextPage ?: false
        status.value = if (list.isEmpty()) ViewStatus.EMPTY else ViewStatus.SHOW_CONTENT
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
        isRefreshing = false
        isLoadingMore = false
        tipsText = response?.message ?: ""
        // When items are already shown, a failure keeps them and the current status; only an empty
        // list turns into REFRESH_ERROR.
        if (list.isEmpty()) status.value = ViewStatus.REFRESH_ERROR
    }

    override fun onCleared() {
        model.cancel()
        super.onCleared()
    }
}
