/*
 * Builds the 投诉简报 list. The view model creates ComplaintBriefModel, whose load fetches one page of
 * briefs with the stored oauth token. The model turns each complaint into a
 * ComplaintBriefRecyclerViewItemViewModel and passes the rows, with the raw bean, to its listener.
 */
package cn.com.elrotor.mobile.xiangwen.complaintbrief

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
import cn.com.elrotor.mobile.xiangwen.complaintbrief.itemview.ComplaintBriefRecyclerViewItemViewModel

/** The 投诉简报 page: the briefs, page by page. */
class ComplaintBriefViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = ComplaintBriefModel(this)
}

/** One page of the briefs (ts/complaint/brief), each made a brief row. */
class ComplaintBriefModel(listener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>) :
    MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>>(true, null, null, listener) {

    /**
     * Sends the model's current page number as text, and subscribes a BaseObserver built with this
     * model to the response.
     */
    override suspend fun load() {
        TsApi.getService(XiangWenApiInterface::class.java)
            .getComplaints(pageNumber.toString(), SharedPreferencesTools.getUserInfo("oauth_token"))
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: XiangWenHomeBean, isFromCache: Boolean) {
        // Copies only id, type, url and title. A page whose complaints list is empty gives an
        // empty row list.
        val list = t.data.complaints.map {
            ComplaintBriefRecyclerViewItemViewModel().apply {
                id = it.id
                type = it.type
                url = it.url
                title = it.title
            }
        }
        notifyResultToListener(t, list, isFromCache)
    }

    /**
     * Passes only the error's message on to loadFail.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
