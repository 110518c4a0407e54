/*
 * Holds the follow page's groups and load status for Compose, filled by XinHuNanHaoFocusHomeModel,
 * which reports back through this class's listener callbacks. The first load starts at
 * construction and later ones start through refresh(). Each finished load replaces groupViewModels
 * whole. A failure leaves the old groups in place and only changes the status and message.
 * Clearing the ViewModel cancels the model.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The follow page: its groups (one pager page each) and whether they have loaded. */
class XinHuNanHaoFocusHomeViewModel : ViewModel(), IBaseModelListener<List<BaseViewModel>> {
    @JvmField
    val model = XinHuNanHaoFocusHomeModel(this).also { it.scope = viewModelScope }

    @JvmField
    val focusState: MutableState<ViewStatus> = mutableStateOf(ViewStatus.LOADING)

    val groupViewModels = mutableStateListOf<BaseViewModel>()

    var errorMessage: String = ""

    /**
     * Kotlin runs initializers in declaration order, so focusState and groupViewModels exist
     * before the first load can report.
     */
    init {
        model.refresh()
    }

    fun refresh() {
        // Only an explicit refresh resets to LOADING; the first load relies on the initial value.
        focusState.value = ViewStatus.LOADING
        model.refresh()
    }

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult?) {
        // Clearing first means a null data leaves the list empty, which shows as EMPTY.
        groupViewModels.clear()
        data?.let { groupViewModels.addAll(it) }
        focusState.value = if (groupViewModels.isEmpty()) ViewStatus.EMPTY else ViewStatus.SHOW_CONTENT
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
        errorMessage = response?.message ?: ""
        focusState.value = ViewStatus.REFRESH_ERROR
    }

    override fun onCleared() {
        model.cancel()
        super.onCleared()
    }
}
