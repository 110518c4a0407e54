/*
 * Fetches the witness channel list in a single request with no paging. load maps each network
 * outcome to onSuccess or loadFail, and onSuccess turns each entry into a WitnessChannelViewModel
 * before passing the list to the listener.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface
import com.squareup.moshi.Json

/** 目击者首页：频道列表 */
class WitnessHomeModel(listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<WitnessChannelBean, List<BaseViewModel>>(false, null, null, listener) {

    override suspend fun load() {
        val api = XhnRmtApi.getService(MediaApiInterface::class.java)
        // A fresh result from this call is always reported with isFromCache false.
        when (val response = api.getWitnessChannels()) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: WitnessChannelBean, isFromCache: Boolean) {
        // A null data list gives an empty channel list rather than an error.
        val channels = t.data.orEmpty().map {
            WitnessChannelViewModel().apply {
                classCn = it.classCn
                classID = it.classId
            }
        }
        notifyResultToListener(t, channels, isFromCache)
    }
}

/** 目击者频道列表（getWitnessChannels） */
class WitnessChannelBean : VocBaseResponse() {
    var data: List<Channel>? = null

    /**
     * Keys are snake_case, and a missing key defaults to an empty string.
     */
    class Channel(
        @Json(name = "class_cn") val classCn: String = "",
        @Json(name = "class_id") val classId: String = "",
    )
}
