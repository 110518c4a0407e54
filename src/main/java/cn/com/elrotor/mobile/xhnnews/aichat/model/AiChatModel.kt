/*
 * Fetches the AI chat agent configuration through AiApi and turns it into a one-item list for the
 * MVVM base model's listener. load() calls getAiChatAgent with agentdomain "1". It sends each
 * NetworkResponse case either to loadFail with a message or to onSuccess. onSuccess copies the
 * agent and each non-empty question list into a new AiChatViewModel and passes the list on through
 * notifyResultToListener.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatViewModel
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.detail.aidialog.api.AiApi

class AiChatModel(
    iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
) : MvvmBaseModel<AiChatAgentBean, List<BaseViewModel>>(
    false,
    "AiChatModel",
    null,
    listener = iBaseModelListener,
) {

    override suspend fun load() {
        val apiService =
            AiApi.getService(XhnRmtKotlinApiInterface::class.java)

        //请求数据
        val requestAsFlow = apiService.getAiChatAgent(agentdomain = "1")
        // All four NetworkResponse kinds are handled: ApiError reports its body rendered as a
        // string, and the other two errors report their exception message.
        when (requestAsFlow) {
            is NetworkResponse.ApiError -> {
                loadFail("${requestAsFlow.body}")
            }

            is NetworkResponse.NetworkError -> {
                loadFail(requestAsFlow.error.message)
            }

            is NetworkResponse.Success -> {
                onSuccess(requestAsFlow.body, false)
            }

            is NetworkResponse.UnknownError -> {
                loadFail(requestAsFlow.error.message)
            }
        }
    }

    override fun onSuccess(bean: AiChatAgentBean?, isFromCache: Boolean) {
        val list = arrayListOf<BaseViewModel>()
        val viewmodel = AiChatViewModel()
        bean?.data?.let { data ->
            data.agent?.let { viewmodel.agent = it }
            data.recommentQaList?.takeIf { it.isNotEmpty() }?.let { viewmodel.recommendQaList.addAll(it) }
            data.quickQaList?.takeIf { it.isNotEmpty() }?.let { viewmodel.quickQaList.addAll(it) }
            data.cardQaList?.takeIf { it.isNotEmpty() }?.let { viewmodel.cardQaList.addAll(it) }
            data.hotQaList?.takeIf { it.isNotEmpty() }?.let { viewmodel.hotQaList.addAll(it) }
        }
        // The view model is added even when bean or its data is null, so the listener always gets
        // exactly one item, possibly with nothing filled in.
        list.add(viewmodel)
        notifyResultToListener(bean, list, isFromCache)
    }

    override fun onFailure(throwable: ResponseThrowable) {
        loadFail(throwable.message ?: "")
    }
}
