/*
 * Loads one page of complaints for a list screen and turns the response into list items. load()
 * picks the endpoint by type and always sends the current page number and the stored
 * "oauth_token". Types 0 and 1 also send the area, realm and reply filters. Each request is
 * subscribed with a BaseObserver built from this model, so its result comes back through onSuccess
 * or onFailure. The area and realm setters store the id as a string and call refresh(), while
 * setReply only stores its value for the next load.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list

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

internal class ComplaintListModel(
    private val iBaseModelListener: IBaseModelListener<List<@JvmWildcard BaseViewModel>>,
    var type: Int,
    var areaId: String,
    var realmId: String
) : MvvmBaseModel<XiangWenHomeBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {

    /**
     * Reply filter sent only by types 0 and 1; it is empty until setReply is called.
     */
    private var reply = ""

    // Each list type is loaded from its own endpoint
    override suspend fun load() {
        // A type outside 0 to 4 matches no branch, so no request is made and neither onSuccess nor
        // onFailure runs.
        when {
            type == 0 -> TsApi.getService(XiangWenApiInterface::class.java)
                .getAllComplaints(pageNumber.toString(), areaId, realmId, reply, SharedPreferencesTools.getUserInfo("oauth_token"))
                .subscribe(BaseObserver(this, this))
            type == 1 -> TsApi.getService(XiangWenApiInterface::class.java)
                .getCityComplaints(pageNumber.toString(), areaId, realmId, reply, SharedPreferencesTools.getUserInfo("oauth_token"))
                .subscribe(BaseObserver(this, this))
            type == 2 -> TsApi.getService(XiangWenApiInterface::class.java)
                .getSelectedComplaints(pageNumber.toString(), SharedPreferencesTools.getUserInfo("oauth_token"))
                .subscribe(BaseObserver(this, this))
            type == 3 -> TsApi.getService(XiangWenApiInterface::class.java)
                .getDepartmentReplies(pageNumber.toString(), SharedPreferencesTools.getUserInfo("oauth_token"))
                .subscribe(BaseObserver(this, this))
            type == 4 -> TsApi.getService(XiangWenApiInterface::class.java)
                .getComplaints(pageNumber.toString(), SharedPreferencesTools.getUserInfo("oauth_token"))
                .subscribe(BaseObserver(this, this))
        }
    }

    override fun onSuccess(result: XiangWenHomeBean, isRefresh: Boolean) {
        val list: MutableList<BaseViewModel> = ArrayList()
        // A null data or complaints field, or an empty list, leaves the list empty, and the
        // listener is still notified below.
        result.data?.complaints?.let { data ->
            if (data.size > 0) {
                for (complaint in data) {
                    list.add(CommonViewModelConvertUtils.toComplaintViewModel(complaint))
                }
            }
        }
        notifyResultToListener(result, list, isRefresh)
    }

    /**
     * The Int id is stored in text form, so an area of 12 is sent as "12" on the reload that
     * refresh() starts.
     */
    fun setAreaId(areaId: Int) {
        this.areaId = "${areaId}"
        refresh()
    }

    fun setRealmId(realmId: Int) {
        this.realmId = "${realmId}"
        refresh()
    }

    /**
     * No refresh here, so the new reply value only reaches the server on the next load or refresh.
     */
    fun setReply(isReply: String) {
        reply = isReply
    }

    /**
     * Only the exception's message is passed on to loadFail.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
