/*
 * Shows the locally stored read history as list cards, with no network call. load takes the json
 * field of each stored record and passes the strings straight to onSuccess. onSuccess parses and
 * converts them in the stored order.
 */
package com.evnedor.wxhn.newslist.home.newslistwithbanner.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmedia.VideoWatchHistory
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil

/**
 * 阅读历史：本机记下的已读条目（saveReadHistory 存下的条目列表 JSON，最近读的在前），转为列表条目
 */
class ReadHistoryForXhnRmt(
    listener: IBaseModelListener<List<BaseViewModel>>,
) : MvvmBaseModel<List<String>, List<BaseViewModel>>(false, null, null, listener) {

    override suspend fun load() {
        // A record without a json field still yields a string here. The parse in onSuccess drops
        // strings that do not become an item.
        onSuccess(VideoWatchHistory.reads().map { it.optString("json") }, false)
    }

    override fun onSuccess(t: List<String>, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        t.forEach { json ->
            val newsItem = runCatching { GsonUtils.fromJson(json, XhnRmtNewsItem::class.java) }.getOrNull() ?: return@forEach
            // Each item is converted under its own stored classId, or an empty id when it has
            // none. The router is then built from the same item.
            XhnRmtNewsListConverterUtil.convertNewsItem(newsItem, newsItem.classId ?: "")?.let {
                it.router = XhnRmtNewsListConverterUtil.createRouter(newsItem)
                list.add(it)
            }
        }
        notifyResultToListener(t, list, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
