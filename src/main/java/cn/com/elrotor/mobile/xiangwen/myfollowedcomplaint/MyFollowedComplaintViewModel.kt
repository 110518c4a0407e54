/*
 * Pairs the 我的关注 view model with the model that fetches its pages. createModel builds
 * MyFollowedComplaintModel with this view model as listener. load requests the current pageNumber
 * with the stored oauth token, and onSuccess maps each complaint into a card for that listener.
 * Unlike the home list models, this model passes null to the base model where they pass a
 * preference key.
 */
package cn.com.elrotor.mobile.xiangwen.myfollowedcomplaint

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenHomeBean
import cn.com.elrotor.mobile.xiangwen.utils.CommonViewModelConvertUtils

/** 我的关注: the complaints the user follows, page by page. */
class MyFollowedComplaintViewModel : MvvmBaseViewModel<BaseViewModel>() {
    /**
     * The view model passes itself, so page results and failures reach it through
     * IBaseModelListener.
     */
    override fun createModel(): MvvmBaseModel<*, *> = MyFollowedComplaintModel(this)
}

/** One page of the followed complaints (ts/follow/list), each made a complaint card. */
class MyFollowedComplaintModel(listener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>) :
    MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>>(true, null, null, listener) {

    /**
     * The page number is taken from the base model's pageNumber. The token is read under the
     * oauth_token key.
     */
    override suspend fun load() {
        TsApi.getService(XiangWenApiInterface::class.java)
            .getFollowedComplaints(pageNumber.toString(), SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(BaseObserver(this, this))
    }

    /**
     * Mapping and notifying happen in one call; the bean and isFromCache are passed through
     * unchanged.
     */
    override fun onSuccess(t: XiangWenHomeBean, isFromCache: Boolean) {
        notifyResultToListener(t, t.data.complaints.map { CommonViewModelConvertUtils.toComplaintViewModel(it) }, isFromCache)
    }

    /**
     * Failure passes only the error's message to loadFail.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
