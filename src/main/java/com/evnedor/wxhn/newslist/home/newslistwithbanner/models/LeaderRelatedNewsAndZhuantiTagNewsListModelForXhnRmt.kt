/*
 * Loads a page of topic-tag news from the XhnRmt module-list endpoint with a coroutine and
 * converts it with XhnRmtNewsModuleListConverterUtil. load suspends on getModuleNewsList and sends
 * the tag id as class_id and the leader/topic-tag list type as type. It then sends a success to
 * onSuccess and every error case to loadFail. The tag id and the video-channel flag are kept so
 * that the converter shapes the items for that channel.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtPageNewsListBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsModuleListConverterUtil

/**
 * 专题标签的新闻列表（融媒体）：按标签 id 分页取，列表类型为专题标签新闻
 */
class LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val tagId: String,
    private val isVideoChannel: Boolean,
) : MvvmBaseModel<XhnRmtPageNewsListBean, List<BaseViewModel>>(true, null, null, listener) {

    override suspend fun load() {
        // The page number comes from the base model and the app id from the application instance.
        // Each request asks for PAGE_SIZE items.
        val response = XhnRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
            .getModuleNewsList(tagId, NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value,
                pageNumber.toString(), PAGE_SIZE, ComposeBaseApplication.instance.getAppId())
        // A success is always reported as not from cache. An ApiError reports its body's toString
        // as the message, while network and unknown errors report the exception's message, which
        // can be null.
        when (response) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: XhnRmtPageNewsListBean, isFromCache: Boolean) {
        notifyResultToListener(t, XhnRmtNewsModuleListConverterUtil.convertPageBean(t, tagId, isVideoChannel), isFromCache)
    }

    /**
     * load never calls this, because it turns each error case into loadFail itself. This path only
     * serves failures raised by the base model.
     */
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
