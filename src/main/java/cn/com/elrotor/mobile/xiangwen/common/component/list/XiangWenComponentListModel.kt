/*
 * Fetches one page of complaints for a tsType and tsFrom pair and turns each complaint into a list
 * item view model. load picks the endpoint from tsType and subscribes a BaseObserver built from
 * this model. onSuccess or onFailure then passes the outcome to the listener supplied by the view
 * model. The name passed to the base class contains both values, so each pair gets its own name.
 */
package cn.com.elrotor.mobile.xiangwen.common.component.list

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

class XiangWenComponentListModel(
    val tsType: String,
    val tsFrom: String,
    iBaseModelListener: IBaseModelListener<List<BaseViewModel>>
) : MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>>(
    true,
    "xiangwen_component_list_${tsType}_${tsFrom}",
    null,
    listener = iBaseModelListener
) {
    override suspend fun load() {
        // Only the exact string "1" selects the call without a token. Any other value, including
        // an empty string, sends the stored oauth_token.
        if (tsType == "1") {
            TsApi.getService(XiangWenApiInterface::class.java)
                .getComplaintList(pageNumber.toString(), tsFrom)
                .subscribe(BaseObserver(this, this))
        } else {
            // Other types are requested with the user's oauth token
            TsApi.getService(XiangWenApiInterface::class.java)
                .getUserComplaintList(pageNumber.toString(), SharedPreferencesTools.getUserInfo("oauth_token"), tsFrom)
                .subscribe(BaseObserver(this, this))
        }
    }

    /**
     * Complaints are mapped one to one, in order. An empty complaints list still produces an empty
     * result for the listener.
     */
    override fun onSuccess(bean: XiangWenHomeBean, isRefresh: Boolean) {
        val viewModels = ArrayList<BaseViewModel>()
        bean.data.complaints.forEach {
            viewModels.add(CommonViewModelConvertUtils.toComplaintViewModel(it))
        }
        notifyResultToListener(bean, viewModels, isRefresh)
    }

    override fun onFailure(error: ResponseThrowable) {
        // Only the error's message is forwarded to loadFail.
        loadFail(error.message)
    }
}
