/*
 * Loads the ask-a-reporter form data for the current newsId and reporterId, sending the app id and
 * the stored oauth_token with them. The listener receives a list that holds one
 * NewsReporterViewModel. The ids are read only when load runs, so updateParams must come before a
 * reload to affect it. A success goes to onSuccess, and every error kind goes to loadFail with
 * whatever message it has.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.NewsReporterBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.NewsReporterViewModel

/** The reporters and question types of the ask-a-reporter form, for the article newsId or the reporter reporterId. */
class SubmitReporterModel(
    private var newsId: String,
    private var reporterId: String,
    listener: IBaseModelListener<List<NewsReporterViewModel>>,
) : MvvmBaseModel<NewsReporterBean, List<NewsReporterViewModel>>(false, null, null, listener) {

    /**
     * Only stores the ids. Nothing is fetched until the next load.
     */
    fun updateParams(newsId: String, reporterId: String) {
        this.newsId = newsId
        this.reporterId = reporterId
    }

    override suspend fun load() {
        val response = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java).getNewsReporter(
            ComposeBaseApplication.instance.getAppId(),
            SharedPreferencesTools.getUserInfo("oauth_token"),
            newsId,
            reporterId
        )
        // An ApiError passes its body's text. An UnknownError may carry no error, so its message
        // can be null.
        when (response) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
        }
    }

    override fun onSuccess(t: NewsReporterBean, isFromCache: Boolean) {
        val result = NewsReporterViewModel().apply {
            // Missing data gives a pageSize of 0 and empty lists rather than nulls.
            pageSize = t.data?.pageSize ?: 0
            reporterList = t.data?.list.orEmpty()
            typeList = t.data?.typeList.orEmpty()
        }
        // The listener always gets exactly one item, even when the server sends no reporters.
        notifyResultToListener(t, listOf(result), isFromCache)
    }
}
