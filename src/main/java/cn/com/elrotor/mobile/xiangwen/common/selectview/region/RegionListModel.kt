/*
 * Fetches the full region tree from XiangWenApiInterface.getRegionList, with no parameters. It
 * copies the response data into an ArrayList of CityEntity and passes it to the listener. On
 * failure, the error message goes to loadFail.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.region

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean

@SuppressLint("CheckResult")
class RegionListModel (private val iBaseModelListener: IBaseModelListener<ArrayList<CityEntity>>) : MvvmBaseModel<XiangWenRegionBean, ArrayList<CityEntity>>(
    false,"xiangwen_region_list_model",null,listener = iBaseModelListener){
    override suspend fun load() {
        TsApi.getService(XiangWenApiInterface::class.java).getRegionList()
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(result: XiangWenRegionBean, refresh: Boolean) {
        val realList = ArrayList<CityEntity>()
        // Empty response data gives the listener an empty ArrayList rather than skipping the
        // notification.
        if (result.data.size>0){
            realList.addAll(result.data)
        }
        notifyResultToListener(result, realList,refresh)
    }

    override fun onFailure(error: ResponseThrowable) {
        loadFail(error.message)
    }
}
