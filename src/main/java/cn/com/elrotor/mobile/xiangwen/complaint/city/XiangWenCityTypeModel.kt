/*
 * Fetches the city category list from the service and turns it into view models for the city
 * screen's listener. load subscribes a BaseObserver with this model as both arguments, so results
 * arrive in onSuccess or onFailure. onSuccess copies the bean's data into a BaseViewModel list and
 * passes it on together with the cache flag. onFailure reports the throwable's message through
 * loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.city

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCityTypeBean

class XiangWenCityTypeModel(val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<XiangWenCityTypeBean, List<BaseViewModel>>(
        false, "xiangwen_city_type_model", null,
        listener = iBaseModelListener
    ) {
    override suspend fun load() {
        TsApi.getService(
            XiangWenApiInterface::class.java
        ).getCityTypeList()
            .subscribe(
                BaseObserver(
                    this,
                    this
                )
            )
    }

    override fun onSuccess(data: XiangWenCityTypeBean, isFromCache: Boolean) {
        val items = mutableListOf<BaseViewModel>()
        items.addAll(data.data)
        notifyResultToListener(data, items, isFromCache)
    }

    override fun onFailure(throwable: ResponseThrowable) {
        loadFail(throwable.message)
    }
}
