/*
 * Fetches one page of the accounts uid follows through a suspend call, with the page chosen by the
 * base's pageNumber. Each NetworkResponse outcome is mapped either to a result through onSuccess
 * or to loadFail for the listener.
 */
package cn.com.elrotor.loginutil.model

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.PersonalFollowBeanForRmt
import cn.com.elrotor.mobile.common.api.zimeitihao.PersonalFollowData
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance

/**
 * The accounts the user uid follows, page by page.
 */
class PersonalFollowModel(listener: IBaseModelListener<ArrayList<PersonalFollowData>>, private val uid: String) :
    MvvmBaseModel<PersonalFollowBeanForRmt, ArrayList<PersonalFollowData>>(true, null, null, listener = listener) {

    override suspend fun load() {
        // The first argument is the fixed string "1". The app id comes from the application
        // singleton, and the !! throws if that is not set yet.
        val response = ZimeitiHaoInterfaceInstance.instance().getPersonalFollowList(
            "1", pageNumber.toString(), uid, ComposeBaseApplication.instance!!.getAppId()
        )
        when (response) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error?.message)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
            // A null response is treated as a failure with no message.
            null -> loadFail(null)
        }
    }

    override fun onSuccess(t: PersonalFollowBeanForRmt, isFromCache: Boolean) {
        // A null data list gives an empty ArrayList, so the listener gets a list either way.
        notifyResultToListener(t, ArrayList(t.data.orEmpty()), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
