/*
 * Loads one page of the reporters the signed-in user follows and converts it into
 * ReporterItemViewModel items for the base model's listener. load calls the XhnRmt API with the
 * app id, the stored oauth token and the current pageNumber, then routes the response either to
 * onSuccess or to loadFail. onSuccess maps each entry and hands both the raw bean and the mapped
 * list to notifyResultToListener.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.focus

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

/**
 * 关注的记者列表数据model
 */
class ReporterFocusListModel(iBaseModelListener: IBaseModelListener<List<ReporterItemViewModel>>) :
    MvvmBaseModel<ReporterListBean, List<ReporterItemViewModel>>(
        true, "", null, iBaseModelListener
    ) {

    override suspend fun load() {
        val api =
            XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java)
        val response = api.getFocusReporterList(
            ComposeBaseApplication.instance!!.getAppId(),
            SharedPreferencesTools.getUserInfo("oauth_token"),
            pageNumber.toString()
        )
        // Only a Success response reaches onSuccess, always with isFromCache false. API errors
        // report the body's string form, and the other two failures report their exception
        // message.
        when (response) {
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: ReporterListBean, isFromCache: Boolean) {
        // Null fields become empty strings, so an entry whose name is null yields an item whose
        // name is "". If data or its inner data is null, the empty list is still passed to the
        // listener.
        val list = mutableListOf<ReporterItemViewModel>()
        t.data?.data?.forEach {
            val reporterItemViewModel = ReporterItemViewModel().apply {
                this.id = it.id ?: ""
                this.name = it.name ?: ""
                this.avatar = it.avatar ?: ""
                this.summary = it.summary ?: ""
                this.description = it.description ?: ""
            }
            list.add(reporterItemViewModel)
        }
        notifyResultToListener(t, list, isFromCache)
    }


    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
