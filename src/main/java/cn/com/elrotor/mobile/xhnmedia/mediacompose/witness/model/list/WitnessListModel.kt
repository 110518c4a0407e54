/*
 * Loads one witness channel's videos a page at a time, sending the class id, the sort order and
 * the base class's current pageNumber. The Witness rows from the response go to the listener
 * unchanged.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.list

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface

/**
 * 目击者一个频道的视频，按页；order "0" 最新，"1" 最热。
 */
class WitnessListModel(
    private val classId: String,
    listener: IBaseModelListener<List<BaseViewModel>>
) : MvvmBaseModel<WitnessListBean, List<BaseViewModel>>(true, null, null, listener) {
    /**
     * Read by every load, so a change only affects the next request; pages already loaded keep the
     * old order.
     */
    var order: String = "0"

    override suspend fun load() {
        val api = XhnRmtApi.getService(MediaApiInterface::class.java)
        when (val response = api.getWitnessList(classId, order, pageNumber.toString())) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: WitnessListBean, isFromCache: Boolean) {
        // A null data list is passed on as empty.
        notifyResultToListener(t, t.data.orEmpty(), isFromCache)
    }
}

/** 目击者视频列表（getWitnessList） */
class WitnessListBean : VocBaseResponse() {
    var data: List<Witness>? = null
}
