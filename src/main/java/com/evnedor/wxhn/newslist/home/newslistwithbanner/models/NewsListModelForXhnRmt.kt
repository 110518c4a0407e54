/*
 * Loads one page of a column's module news from XhnRmt with a coroutine and converts it into list
 * cards. The key string passed to the base model joins the column id and the list type, so the
 * same column under another list type gets a separate key. For example, classId "12" with listType
 * "hour24" gives newslist_xhnrmt_12hour24, and a null type adds nothing.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtPageNewsListBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsModuleListConverterUtil

/**
 * 栏目新闻列表（融媒体模块数据），按页加载；首页数据按栏目缓存。listType 为列表类型（24小时热点、今日辣评、主编推荐等，随请求发送）
 */
class NewsListModelForXhnRmt(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val classId: String,
    private val isVideoChannel: Boolean = false,
    private val listType: String? = null,
) : MvvmBaseModel<XhnRmtPageNewsListBean, List<BaseViewModel>>(
    true,
    "newslist_xhnrmt_$classId${listType.orEmpty()}",
    null,
    listener
) {

    override suspend fun load() {
        // An empty classId is sent as null, so Retrofit leaves class_id off the request. listType
        // goes out as type and can also be null.
        val response = XhnRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
            .getModuleNewsList(classId.ifEmpty { null }, listType, pageNumber.toString(), PAGE_SIZE, ComposeBaseApplication.instance.getAppId())
        // Same mapping as the tag model: a success is reported as not from cache, and every error
        // goes to loadFail with a message that can be null.
        when (response) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: XhnRmtPageNewsListBean, isFromCache: Boolean) {
        // classId reaches the converter as given, even when empty, and isVideoChannel keeps its
        // default of false unless the caller set it.
        notifyResultToListener(t, XhnRmtNewsModuleListConverterUtil.convertPageBean(t, classId, isVideoChannel), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    companion object {
        /**
         * Ten items per page, sent as the size query string.
         */
        const val PAGE_SIZE = "10"
    }
}
