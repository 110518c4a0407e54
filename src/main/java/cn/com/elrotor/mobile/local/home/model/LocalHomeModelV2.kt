/*
 * Loads the city list for the current site through the local API and passes it to the base model's
 * listener. load() handles each NetworkResponse case: success goes through onSuccess with isCache
 * false, while API, network and unknown errors all end in loadFail with a message. onSuccess
 * forwards both the whole response and its data list, so the base model gets the raw object and
 * the list the listener is typed for.
 */
package cn.com.elrotor.mobile.local.home.model

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.local.api.CityData
import cn.com.elrotor.mobile.local.api.LocalApiInterface
import cn.com.elrotor.mobile.local.api.LocalChannelsData
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

/**
 * 主页的model
 */
internal class LocalHomeModelV2(iBaseModelListener: IBaseModelListener<List<CityData>?>) :
    MvvmBaseModel<LocalChannelsData, List<CityData>?>(
        isPaging = false,
        cachedKey = "xhn_local_city_v2_pref_key",
        predefinedData = null,
        listener = iBaseModelListener
    ) {

    override suspend fun load() {
        val localApiInterface =
            XhnRmtApi.create(LocalApiInterface::class.java)
        when (val response = localApiInterface.getCities(
            ComposeBaseApplication.instance!!.siteId()
        )) {
            is NetworkResponse.Success -> {
                onSuccess(response.body, false)
            }
            is NetworkResponse.ApiError -> {
                // ApiError carries no exception here, so the string form of its body becomes the
                // message, and a null body gives a null message.
                loadFail(response.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(response.error?.message)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
        }
    }

    override fun onSuccess(t: LocalChannelsData, isCache: Boolean) {
        notifyResultToListener(t, t.data, isCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
