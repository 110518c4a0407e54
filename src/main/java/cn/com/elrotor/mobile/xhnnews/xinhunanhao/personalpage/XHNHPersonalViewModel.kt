/*
 * Loads the header data of a self-media account page and delivers it straight to the listener
 * supplied by the page. XHNHPersonalViewModel only creates XHNHPersonalModel with the account id
 * and that listener. The model requests the personal account with the app id, account id and user
 * id, then unwraps the bean's data before notifying.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.personalpage

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoPersonalPageBean
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoPersonalPageData
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools

/** The self-media account page: its header (media/account), handed to the page's [listener]. */
class XHNHPersonalViewModel(
    private val accountId: String,
    private val listener: IBaseModelListener<XinHuNanHaoPersonalPageData>,
) : MvvmBaseViewModel<XinHuNanHaoPersonalPageData>() {
    override fun createModel(): MvvmBaseModel<*, *> = XHNHPersonalModel(accountId, listener)
}

class XHNHPersonalModel(private val accountId: String, listener: IBaseModelListener<XinHuNanHaoPersonalPageData>) :
    MvvmBaseModel<XinHuNanHaoPersonalPageBean, XinHuNanHaoPersonalPageData>(false, null, null, listener) {

    override suspend fun load() {
        // A logged-out user sends uid "0"; a logged-in user sends the stored uid.
        val uid = if (SharedPreferencesTools.isLogin()) SharedPreferencesTools.getUserInfo("uid") else "0"
        // ApiError reports the body's text, the other errors report their exception message, and a
        // null response fails with no message.
        when (val response = ZimeitiHaoInterfaceInstance.getInstance()
            .getPersonalAccount(ComposeBaseApplication.instance!!.getAppId(), accountId, uid)) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
            null -> loadFail(null)
        }
    }

    override fun onSuccess(t: XinHuNanHaoPersonalPageBean, isFromCache: Boolean) {
        val data = t.data
        // A response without data is reported as a failure carrying the bean's message, so the
        // listener never receives null data.
        if (data == null) loadFail(t.message) else notifyResultToListener(t, data, isFromCache)
    }
}
