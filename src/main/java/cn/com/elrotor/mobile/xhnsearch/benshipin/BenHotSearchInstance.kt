/*
 * Keeps one app-wide list of hot-search items that is reloaded every time onForeground is called.
 * requestData subscribes a BaseObserver built on this object to the hot-list request. onSuccess
 * refills the list in place, attaches a converted view model to each item, passes the result to
 * notifyResult and posts an RxBus event. The object registers itself with ForegroundManager on
 * first access. Callers of getHotItems all hold the same SnapshotStateList, so Compose code
 * reading it sees each clear and refill.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin

import androidx.compose.runtime.snapshots.SnapshotStateList

import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchListUpdateEvent
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.bean.BenHot24Bean
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel
import cn.com.elrotor.mobile.xhnnews.api.BenShiPinApiInterface

import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil

/**
 * 单例-专门用于热搜数据获取与缓存
 */
object BenHotSearchInstance : MvvmBaseModel<BenHot24Bean, List<BenHot24ItemViewModel>>(
    false,
    null,
    null,
    predefinedData = null,
    coroutineScope = ForegroundManager.coroutineScope
), ForegroundListener {
    /**
     * Never reassigned; onSuccess clears and refills this same instance, so references handed out
     * earlier stay current.
     */
    private val hotItems: SnapshotStateList<BenHot24ItemViewModel> = SnapshotStateList()

    init {
        // Runs once, on first access to the object, so no foreground callback reaches it before
        // something touches BenHotSearchInstance.
        ForegroundManager.registerListener(this)
    }

    override suspend fun requestData() {
        val params = ApixhncloudApi.getParams()
        ApixhncloudApi.getService(BenShiPinApiInterface::class.java).getHotList(params).subscribe(
            BaseObserver(this, this)
        )
    }

    fun getHotItems(): SnapshotStateList<BenHot24ItemViewModel> {
        return hotItems
    }

    override fun onSuccess(data: BenHot24Bean, isReload: Boolean) {
        // Cleared before the check, so a reply with null or empty data leaves the list empty.
        hotItems.clear()
        if (data.data != null && data.data!!.size > 0) {
            val arrayList = ArrayList<NewsListBean.NewsItem>()
            for (i in data.data!!.indices) {
                // Each item is round-tripped through JSON into a NewsItem, with fields matched by
                // their JSON names, so the shared converter can build a view model for it.
                val newsItem = GsonUtils.fromJson(
                    GsonUtils.toJson(
                        data.data!![i]
                    ), NewsListBean.NewsItem::class.java
                )
                arrayList.add(newsItem!!)
            }
            val models = NewsListConverterUtil.convertToViewModels(
                News_list.parseNewsList(
                    arrayList
                )
            )
            // Item i receives models[i], which assumes the converter returns exactly one model per
            // item in the same order; a shorter result throws here.
            for (i in data.data!!.indices) {
                data.data!![i].baseViewModel = models.get(i)
            }
            hotItems.addAll(data.data!!)
        }
        // Called for empty or null data as well, so every successful reply reaches notifyResult
        // and then the event.
        notifyResult(data, data.data, isReload)
        // Posted after the list is refilled, so listeners that read getHotItems see the new
        // contents.
        RxBus.getDefault().post(HotSearchListUpdateEvent(0))
    }

    override fun onError(e: ResponseThrowable) {
        // Errors are only logged; hotItems keeps whatever the last successful load put in it.
        e.printStackTrace()
        e.message
    }

    override fun isForeground(): Boolean {
        return false
    }

    override fun onForeground() {
        // Each call starts a fresh load, so the list is fetched again on every return to the
        // foreground.
        load()
    }

    override fun onBackground() {
    }


}
