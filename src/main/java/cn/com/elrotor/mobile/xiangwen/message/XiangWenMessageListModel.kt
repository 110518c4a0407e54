/*
 * Fetches the current user's message list through XiangWenApiInterface on the TuiGuangApi service
 * and passes the result to the listener given at construction. load starts the request and
 * subscribes a BaseObserver built from this model. That observer routes the response back into
 * onSuccess, which passes the items on, or into onError, which reports the failure message.
 */
package cn.com.elrotor.mobile.xiangwen.message

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenMessageBean

class XiangWenMessageListModel(val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<XiangWenMessageBean, List<BaseViewModel>>(
        false,
        "xiangwen_my_message_model",
        null,
        listener = iBaseModelListener
    ) {

    @SuppressLint("CheckResult")
    override suspend fun load() {
        TuiGuangApi.getService(XiangWenApiInterface::class.java)
            .getMyMessageList("v2", "9", "3", SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(beanResult: XiangWenMessageBean, isCache: Boolean) {
        val items = ArrayList<BaseViewModel>()
        // The response data is added without conversion, so its elements must already be
        // BaseViewModel items.
        items.addAll(beanResult.data)
        notifyResultToListener(beanResult, items, isCache)
    }

    override fun onError(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
