/*
 * Loads one article through the coroutine base model. load calls the API and routes each kind of
 * response. onSuccess checks the state code before it hands a one-item list to the listener.
 * onFailure turns a thrown error into a failure with that error's message.
 */
package cn.com.elrotor.mobile.xhnnews.detail.model

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.NewsDetailBeanForRmt
import cn.com.elrotor.mobile.common.db.tables.News_detail
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface

/**
 * The article of the newer servers (v5/news/getcontent) for the Compose detail page: the listener
 * gets a one-item list of News_detail, or the failure with the server's message.
 */
class NewsDetailComposeModelForXhnRmt(
    listener: IBaseModelListener<List<News_detail>>?,
    private val newsId: String?,
    private val classId: String?,
) : MvvmBaseModel<NewsDetailBeanForRmt, List<News_detail>>(false, null, null, listener) {

    override suspend fun load() {
        val api = XhnRmtApi.getService(XhnRmtApiInterface::class.java)
        // An API error passes its body's text as the failure message; any other non-success
        // response gives a fixed network message.
        when (val r = api.getNewsDetail(newsId, ComposeBaseApplication.instance?.getAppId(), classId)) {
            is NetworkResponse.Success -> onSuccess(r.body, false)
            is NetworkResponse.ApiError -> loadFail(r.body.toString())
            else -> loadFail("网络异常")
        }
    }

    override fun onSuccess(t: NewsDetailBeanForRmt, isFromCache: Boolean) {
        val data = t.data
        // A current or old state code of 1 counts as success, but null data still fails with the
        // server's message.
        if ((t.stateCode == 1 || t.oldStateCode == 1) && data != null) {
            notifyResultToListener(t, listOf(NewsDetailModelForXhnRmt.toNewsDetail(data)), isFromCache)
        } else {
            loadFail(t.message)
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
