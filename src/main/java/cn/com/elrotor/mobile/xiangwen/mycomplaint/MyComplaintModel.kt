/*
 * Loads one page of the user's complaint list from the TsApi service and converts each complaint
 * into a list item for the listener. The model passes true as the first base-constructor argument.
 * load sends the base class's pageNumber, so the page requested follows that counter.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenHomeBean
import cn.com.elrotor.mobile.xiangwen.utils.CommonViewModelConvertUtils

class MyComplaintModel(val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>>(
        true,
        null,
        null,
        listener = iBaseModelListener
    ) {

    override suspend fun load() {
        TsApi.getService(XiangWenApiInterface::class.java)
            .getMyComplaintList((pageNumber).toString(), null, SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(beanResult: XiangWenHomeBean, isCache: Boolean) {
        val viewModels = arrayListOf<BaseViewModel>()
        // If data or complaintList is null, the list stays empty, and that empty list is still
        // passed to notifyResultToListener.
        beanResult.data?.complaintList?.forEach {
            viewModels.add(CommonViewModelConvertUtils.toComplaintViewModel(it))
        }
        notifyResultToListener(beanResult, viewModels, isCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
