/*
 * Loads the important-news push list in one request and converts each item with
 * XhnRmtNewsListConverterUtil. The list view model builds it with PUSH_LIST_ID as the class id.
 * load sends that id, the app id and an empty third argument to getPushList, then sends the
 * response either to onSuccess or to loadFail. Unlike the paged models, it sends no page number or
 * size.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil

/**
 * 要闻推送列表
 */
class PushModel(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val classId: String,
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(false, null, null, listener) {

    override suspend fun load() {
        val response = XhnRmtApi.getService(XhnRmtApiInterface::class.java)
            .getPushList(classId, ComposeBaseApplication.instance.getAppId(), "")
        when (response) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
            // The response is also matched against null, and a null response fails the load with
            // no message.
            null -> loadFail(null)
        }
    }

    override fun onSuccess(t: XhnRmtNewsListBean, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        // Items for which the converter returns null are skipped, so the result can be shorter
        // than data.list. A null data or list gives an empty list, which is still reported as a
        // success.
        t.data?.list?.forEach { newsItem ->
            XhnRmtNewsListConverterUtil.convertNewsItem(newsItem, classId)?.let {
                // The converter leaves the router unset, so each kept item gets a router built
                // from its raw item.
                it.router = XhnRmtNewsListConverterUtil.createRouter(newsItem)
                list.add(it)
            }
        }
        notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    companion object {
        /** 推送列表的固定 id */
        const val PUSH_LIST_ID = "-1000"
    }
}
