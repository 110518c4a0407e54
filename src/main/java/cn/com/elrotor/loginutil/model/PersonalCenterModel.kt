/*
 * Loads the My tab's sections in one request and hands them to the listener through the
 * MvvmBaseModel result path.
 */
package cn.com.elrotor.loginutil.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.PersonalSectionPackage
import cn.com.elrotor.loginutil.bean.SectionBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver

/**
 * The grid sections of the My tab (one page, not paged).
 */
class PersonalCenterModel(listener: IBaseModelListener<List<SectionBean>>) :
    MvvmBaseModel<PersonalSectionPackage, List<SectionBean>>(false, listener = listener) {

    override suspend fun requestData() {
        // This model is passed as both BaseObserver arguments; the second is the observer with the
        // onSuccess and onFailure pair below.
        LoginApi.getSections(BaseObserver(this, this))
    }

    override fun onSuccess(t: PersonalSectionPackage, isFromCache: Boolean) {
        // listOfNotNull turns a null data into an empty list and a present one into a one-item
        // list.
        notifyResultToListener(t, listOfNotNull(t.data), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
