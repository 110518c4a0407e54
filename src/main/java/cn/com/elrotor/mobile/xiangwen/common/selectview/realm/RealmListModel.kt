/*
 * Loads the list of complaint realms for the picker. It fetches the list from
 * XiangWenApiInterface.getRealmList, using the filter values stored by setRealmFilter and the
 * saved oauth token. The response's list is copied into an ArrayList of RealmEntity and passed to
 * the listener. The response's banner is broadcast over RxBus as an XwUpdateComplaintImageEvent.
 * setRealmFilter must be called before load for a filter to take effect; otherwise both values go
 * out as null.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.XwUpdateComplaintImageEvent
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRealmBean

@SuppressLint("CheckResult")
class RealmListModel (iBaseModelListener: IBaseModelListener<ArrayList<RealmEntity>>) : MvvmBaseModel<XiangWenRealmBean, ArrayList<RealmEntity>>(
    false,"xiangwen_realm_list_model",null,listener = iBaseModelListener){
    private var realmId:String? = null
    private var sortKey:String? = null
    /**
     * 设置过滤参数
     */
    fun setRealmFilter(realmId: String? , sortKey: String?) {
        this.realmId = realmId
        this.sortKey = sortKey
    }

    /**
     * Results come back through a BaseObserver built with this model, and are handled by onSuccess
     * or onFailure below.
     */
    override suspend fun load() {
        TsApi.getService(XiangWenApiInterface::class.java)
            .getRealmList(realmId, SharedPreferencesTools.getUserInfo("oauth_token"), sortKey)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(result: XiangWenRealmBean, refresh: Boolean) {
        val realList = ArrayList<RealmEntity>()
        // A null data block, a null list or an empty list all give the listener an empty
        // ArrayList, not null.
        result.data?.list?.let {
            if (it.isNotEmpty()){
                realList.addAll(result.data!!.list!!)
            }
        }
        // The banner is posted on every success, even when the list is empty. A missing banner is
        // sent as an empty string.
        RxBus.getInstance().post(
            XwUpdateComplaintImageEvent(
                result.data?.banner?:""
            )
        )
        notifyResultToListener(result, realList, refresh)
    }

    override fun onFailure(error: ResponseThrowable) {
        loadFail(error.message)
    }
}
