/*
 * Fetches the user's conversation list with the stored oauth token and hands it to the base
 * model's listener as AiChatHistoryViewModel items. load sends each response kind to onSuccess or
 * loadFail, onSuccess filters and maps the bean, and onFailure turns a ResponseThrowable into
 * loadFail as well.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.history

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatHistoryListBean
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.AiApi

/** Loads the history drawer's list: the user's earlier conversations, as the AI server keeps them. */
class AiChatHistoryPageModel(
    listener: IBaseModelListener<List<AiChatHistoryViewModel>>,
) : MvvmBaseModel<AiChatHistoryListBean, List<AiChatHistoryViewModel>>(
    false,
    null,
    null,
    listener = listener,
) {
    override suspend fun load() {
        when (val response = AiApi.getService(XhnRmtKotlinApiInterface::class.java)
            .getAiChatHistoryList(SharedPreferencesTools.getStringValue("oauth_token"))) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail("${response.body}")
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(bean: AiChatHistoryListBean?, isFromCache: Boolean) {
        // A null bean or null data gives an empty list. Entries whose session id is null or empty
        // are dropped, so the !! below sees only non-empty ids, and a missing title becomes an
        // empty string.
        val list = bean?.data.orEmpty()
            .filter { !it.sessionId.isNullOrEmpty() }
            .map { AiChatHistoryViewModel(it.sessionId!!, it.title ?: "") }
        // The raw bean goes to the listener along with the mapped list.
        notifyResultToListener(bean, list, isFromCache)
    }

    override fun onFailure(throwable: ResponseThrowable) {
        // A null message becomes an empty string.
        loadFail(throwable.message ?: "")
    }
}
