/*
 * Loads one page of reporters for an area and keyword and turns each into a ReporterItemViewModel
 * row. The caller sets the keyword through updateKeyword before a load. load sends the app id, the
 * stored oauth_token, areaId, keyword and the inherited pageNumber to getReporterList. A success
 * goes to onSuccess, and each of the three error kinds goes to loadFail.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.ReporterListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterItemViewModel

/** The reporters of one area matching the keyword, a page at a time; type is passed on to each row (0 pick, 1 ask). */
class ReporterListModel(
    private val areaId: String,
    private val type: Int,
    listener: IBaseModelListener<List<ReporterItemViewModel>>,
) : MvvmBaseModel<ReporterListBean, List<ReporterItemViewModel>>(true, null, null, listener) {
    private var keyword: String = ""

    /**
     * Only stores the keyword; no load starts here, so the new keyword takes effect on the next
     * load.
     */
    fun updateKeyword(keyword: String) {
        this.keyword = keyword
    }

    override suspend fun load() {
        val response = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java).getReporterList(
            ComposeBaseApplication.instance!!.getAppId(),
            SharedPreferencesTools.getUserInfo("oauth_token"),
            areaId,
            keyword,
            pageNumber.toString()
        )
        when (response) {
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: ReporterListBean, isFromCache: Boolean) {
        // A null data or data.data yields no rows. Missing strings become "" and a missing focus
        // becomes "0", so focusState never holds null.
        val list = t.data?.data.orEmpty().map {
            ReporterItemViewModel().apply {
                id = it.id ?: ""
                name = it.name ?: ""
                avatar = it.avatar ?: ""
                summary = it.summary ?: ""
                description = it.description ?: ""
                // Qualified with the model's label because the apply block's receiver also has a
                // type property.
                type = this@ReporterListModel.type
                focusState.value = it.focus ?: "0"
            }
        }
        notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
