/*
 * Fetches the follow page's account groups, turns each into a group view model for the listener,
 * and keeps the raw groups for getData. load sends a success to onSuccess and every other answer,
 * including a null response, to loadFail.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoFocusHomeBean
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoGroup
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The groups of the follow page (media/groups), one [XinHuNanHaoFocusGroupViewModel] each. */
class XinHuNanHaoFocusHomeModel(listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<XinHuNanHaoFocusHomeBean, List<BaseViewModel>>(false, null, null, listener) {

    private var data: List<XinHuNanHaoGroup>? = null

    /** The groups of the last answer. */
    fun getData(): List<XinHuNanHaoGroup>? = data

    override suspend fun load() {
        when (val response = ZimeitiHaoInterfaceInstance.getInstance().getGroups(ComposeBaseApplication.instance!!.getAppId())) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
            // A null response also fails, with no message.
            null -> loadFail(null)
        }
    }

    override fun onSuccess(t: XinHuNanHaoFocusHomeBean, isFromCache: Boolean) {
        // Stored before notifying, so getData already returns these groups when the listener runs.
        data = t.data
        // A null id or name becomes empty. No channels are passed, so each group's selected
        // channel starts as its own id. Null data yields an empty list.
        val groups = t.data.orEmpty().map { XinHuNanHaoFocusGroupViewModel(it.id ?: "", it.name ?: "") }
        notifyResultToListener(t, groups, isFromCache)
    }
}
