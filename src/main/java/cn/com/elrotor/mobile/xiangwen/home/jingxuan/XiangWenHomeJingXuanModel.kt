/*
 * Loads one page of featured complaints. load asks the ts server for the current pageNumber and
 * builds a BaseObserver with this model in both places, so the reply returns to onSuccess or
 * onFailure. Replies are mapped to complaint cards and passed to the base model's listener. The
 * base model is given the key xiangwen_home_jingxuan_pref_key.
 */
package cn.com.elrotor.mobile.xiangwen.home.jingxuan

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

/** The featured (精选) complaints of the XiangWen home, page by page. */
class XiangWenHomeJingXuanModel(listener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>) :
    MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>>(true, "xiangwen_home_jingxuan_pref_key", null, listener) {

    /**
     * pageNumber is kept by MvvmBaseModel and sent as a string. The token is read from
     * SharedPreferencesTools under the oauth_token key.
     */
    override suspend fun load() {
        TsApi.getService(XiangWenApiInterface::class.java)
            .getSelectedComplaints(pageNumber.toString(), SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(BaseObserver(this, this))
    }

    /**
     * Each complaint of the page becomes one card, in server order. The bean and isFromCache are
     * passed on unchanged together with the list.
     */
    override fun onSuccess(t: XiangWenHomeBean, isFromCache: Boolean) {
        val list = t.data.complaints.map { CommonViewModelConvertUtils.toComplaintViewModel(it) }
        notifyResultToListener(t, list, isFromCache)
    }

    /**
     * Only the error's message reaches loadFail.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
