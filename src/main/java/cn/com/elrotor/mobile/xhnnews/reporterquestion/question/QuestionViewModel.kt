/*
 * Loads the questions asked under one article a page at a time and turns each into a
 * ReporterQuestionItemViewModel row. QuestionViewModel creates a QuestionListModel in createModel,
 * giving it tid and itself as the model's listener. load sends the app id, tid and the inherited
 * pageNumber to getQuestionList, then routes the result to onSuccess or loadFail. onSuccess maps
 * the returned list and passes both the raw bean and the rows to notifyResultToListener.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.question

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.ReporterQuestionListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterQuestionItemViewModel

/** The questions put to reporters about the article [tid], page by page. */
class QuestionViewModel(private val tid: String) : MvvmBaseComposableModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = QuestionListModel(tid, this)
}

class QuestionListModel(private val tid: String, listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<ReporterQuestionListBean, List<BaseViewModel>>(true, null, null, listener) {

    /**
     * Every NetworkResponse case is handled. An ApiError reports its body's toString, while
     * network and unknown errors report the exception message, which may be null.
     */
    override suspend fun load() {
        val api = XhnRmtApi.getService(XhnRmtKotlinApiInterface::class.java)
        when (val response = api.getQuestionList(ComposeBaseApplication.instance!!.getAppId(), tid, pageNumber.toString())) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: ReporterQuestionListBean, isFromCache: Boolean) {
        // A null data list yields an empty row list rather than failing. Each missing string
        // becomes "" and a missing isReply becomes 0, so the rows hold no nulls.
        val items = t.data.orEmpty().map { q ->
            ReporterQuestionItemViewModel().apply {
                id = q.id ?: ""
                avatar = q.avatar ?: ""
                userName = q.username ?: ""
                time = q.createTime ?: ""
                content = q.title ?: ""
                replyStatus = q.isReply ?: 0
                replyType = q.reporterType ?: ""
                replyName = q.reporter ?: ""
            }
        }
        notifyResultToListener(t, items, isFromCache)
    }
}
