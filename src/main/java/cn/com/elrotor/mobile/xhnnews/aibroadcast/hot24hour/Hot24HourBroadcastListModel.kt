/*
 * Fetches page "1" of the audio page data and turns its 24-hour list into broadcast items for the
 * list screen. load() makes one request and sends each NetworkResponse kind either to onSuccess or
 * to loadFail with the best message it has. onSuccess maps every hour24List entry, in server
 * order, to an AiBroadcastViewModel and hands the raw bean together with the new list to
 * loadSuccess.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.MediaAudioDataBean

/**
 * 24h热闻播报列表：音频页数据里的 24 小时条目，一页
 */
class Hot24HourBroadcastListModel(listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<MediaAudioDataBean, List<BaseViewModel>>(false, "", null, listener = listener) {

    override suspend fun load() {
        // The page is fixed at "1". ApiError reports its error body as text, and the two exception
        // cases report their message, which for UnknownError may be null.
        when (val response = XhnRmtApi.getService(MediaApiInterface::class.java).getAudioData("1")) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
        }
    }

    override fun onSuccess(t: MediaAudioDataBean, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        // A null data or a null hour24List gives an empty list, and that empty list still goes to
        // loadSuccess rather than being reported as a failure.
        t.data?.hour24List?.forEach {
            val item = AiBroadcastViewModel()
            item.id = it.tid
            item.title = it.title
            item.content = it.content
            item.url = it.url
            item.pic = it.pic
            item.type = it.type
            item.audioUrl = it.audioUrl
            // noText carries the originality label, and extraInfo carries the special topic name,
            // or an empty string when there is none.
            item.noText = toOriginalityLabel(it.originality)
            item.extraInfo = it.specialTopicName ?: ""
            item.PublishTime = it.publishTime.toLong()
            list.add(item)
        }
        // The bean is passed along with the mapped list, and isFromCache is forwarded unchanged;
        // load always passes false.
        loadSuccess(t, list, isFromCache)
    }
}
