/*
 * Requests the home-page header for userId once and passes it to the listener as a list of at most
 * one PersonalData.
 */
package cn.com.elrotor.loginutil.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.PersonalData
import cn.com.elrotor.loginutil.bean.PersonalDataPackage
import cn.com.elrotor.mobile.network.observerv2.BaseObserver

/**
 * The header of the home page of the user userId (one page, not paged).
 */
class PersonalHomeInfoModel(listener: IBaseModelListener<List<PersonalData>>, private val userId: String) :
    MvvmBaseModel<PersonalDataPackage, List<PersonalData>>(false, listener = listener) {

    override suspend fun load() {
        // This overrides load, not requestData as the sections model does; the reply arrives
        // through BaseObserver at onSuccess or onFailure.
        LoginApi.getHomeInfo(userId, BaseObserver(this, this))
    }

    override fun onSuccess(t: PersonalDataPackage, isFromCache: Boolean) {
        // A null data gives an empty list, which the listener sees as no header.
        notifyResultToListener(t, listOfNotNull(t.data), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
