/*
 * Loads the city list from the network and hands it to a listener as a list of CityTypeViewModel.
 * load subscribes to the API call with an observer built from this model. Its onSuccess reports
 * the list through notifyResultToListener, and its onFailure reports the error message through
 * loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCityTypeBean
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel
import java.util.ArrayList

/**
 * 城市列表模型
 */
@SuppressLint("CheckResult")
class CityListModel(val iBaseModelListener: IBaseModelListener<List<CityTypeViewModel>>) : MvvmBaseModel<XiangWenCityTypeBean, List<CityTypeViewModel>>(
    false,
    "xiangwen_city_list_model",
    null,
    listener = iBaseModelListener
) {

    override suspend fun load() {
        TsApi.getService(XiangWenApiInterface::class.java).getCityList()
            .subscribe(
                BaseObserver(
                    this,
                    this
                )
            )
    }

    override fun onSuccess(t: XiangWenCityTypeBean, isFromCache: Boolean) {
        // A fresh list is built each time, so an empty response still reaches the listener as an
        // empty list rather than being skipped.
        val list = ArrayList<CityTypeViewModel>()
        if (t.getData().isNotEmpty()) {
            list.addAll(t.getData())
        }
        this.notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        this.loadFail(e.message)
    }

}
