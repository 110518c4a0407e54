/*
 * Loads a page of topic-tag news from the older XhnNews service through RxJava and turns it into
 * list cards. load fills a string query map and subscribes, with the request on the IO scheduler
 * and results observed on the main thread. It passes this model to BaseObserver as both arguments,
 * so load returns before the page arrives. onSuccess parses the bean's list payload into News_list
 * beans and converts them with NewsListConverterUtil before notifying the listener.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.beans.News_list
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.Network
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnnews.api.XhnNewsListApiInterface
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 专题标签（或领导相关）的新闻列表：按标签 id 分页取专题新闻（get_zhtnews，页码从 0 开始）
 */
class LeaderRelatedNewsAndZhuantiTagNewsListModel(
    listener: IBaseModelListener<List<BaseViewModel>>,
    private val tagId: String?,
    private val from: String?,
) : MvvmBaseModel<NewsListBean, List<BaseViewModel>>(true, null, null, listener, 0) {

    override suspend fun load() {
        // The tag id goes out three times, as classid, ID and type_id. A null tag id or from is
        // sent as an empty string rather than left out, and the page number comes from the base
        // model.
        val params = hashMapOf(
            "action" to "get_zhtnews",
            "page" to pageNumber.toString(),
            "limit" to PAGE_SIZE,
            "classid" to (tagId ?: ""),
            "ID" to (tagId ?: ""),
            "type_id" to (tagId ?: ""),
            "from" to (from ?: ""),
        )
        Network.getXhnService(XhnNewsListApiInterface::class.java).getZhuanTiNews(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: NewsListBean, isFromCache: Boolean) {
        // The payload field depends on the app flag: data.value when sIsXinhunan is set, otherwise
        // data.data. The raw bean is handed on together with the converted cards.
        notifyResultToListener(t, NewsListConverterUtil.convertNewsList(News_list.parseNewsList(if (BaseApplication.sIsXinhunan) t.data?.value else t.data?.data)), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    companion object {
        /**
         * Kept as a string so that every value in the query map is a String.
         */
        const val PAGE_SIZE = "10"
    }
}
