/*
 * Fetches one page of audio data through MediaApiInterface and turns it into the item list that
 * MediaAudioComposeModel sorts. load requests the current pageNumber and passes a successful body
 * to onSuccess, while each kind of error response goes to loadFail with a message. On a refresh,
 * onSuccess builds the top broadcast, the 24-hour group and the newspaper group. On every page it
 * builds the channel items, then hands the whole list to the listener in that order.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.analytics.parseTimestamp
import cn.com.elrotor.mobile.common.analytics.toOriginalityLabel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.Audio24HViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioChannelViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.AudioNewsPaperViewModel
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.MediaAudioDataBean

/**
 * 音频页列表数据加载
 */
class MediaAudioListModel(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<MediaAudioDataBean, List<BaseViewModel>>(
        false, "", null, listener = iBaseModelListener
    ) {

    override suspend fun load() {
        val api = XhnRmtApi.getService(MediaApiInterface::class.java)
        // The when covers all four response kinds; a success is never marked as cached here, and
        // an API error passes its body's string form as the message.
        when (val response = api.getAudioData(pageNumber.toString())) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(
        t: MediaAudioDataBean,
        isFromCache: Boolean
    ) {
        val mResultList = ArrayList<BaseViewModel>()
        // Top, 24-hour and newspaper items are built only for the first page. The channels
        // below are built on every call.
        if (isRefresh()) {
            // A missing top block adds no item, so the compose model keeps whatever top item it
            // showed before.
            t.data?.top?.let {
                val aiBroadcastViewModel = AiBroadcastViewModel()
                aiBroadcastViewModel.type = it.type
                // The id goes through a string template, so whatever its type, it is stored as its
                // text form.
                aiBroadcastViewModel.id = "${it.id}"
                aiBroadcastViewModel.pic = it.pic
                aiBroadcastViewModel.title = it.title
                aiBroadcastViewModel.content = it.content
                aiBroadcastViewModel.audioUrl = it.audioUrl
                aiBroadcastViewModel.url = it.url
                // A missing publish time becomes 0.
                aiBroadcastViewModel.PublishTime = it.publishTime ?: 0L
                aiBroadcastViewModel.noText = toOriginalityLabel(it.originality)
                aiBroadcastViewModel.extraInfo = it.extraInfo ?: ""
                mResultList.add(aiBroadcastViewModel)
            }
            t.data?.hour24List?.let { hours ->
                if (hours.isNotEmpty()) {
                    val audio24HViewModel = Audio24HViewModel()
                    hours.forEach { it ->
                        val aiBroadcastViewModel = AiBroadcastViewModel()
                        aiBroadcastViewModel.id = it.tid
                        aiBroadcastViewModel.title = it.title
                        aiBroadcastViewModel.content = it.content
                        aiBroadcastViewModel.url = it.url
                        aiBroadcastViewModel.pic = it.pic
                        aiBroadcastViewModel.type = it.type
                        aiBroadcastViewModel.audioUrl = it.audioUrl
                        aiBroadcastViewModel.noText = toOriginalityLabel(it.originality)
                        aiBroadcastViewModel.extraInfo = it.specialTopicName ?: ""
                        // Unlike the top item, this time is converted with toLong and has no null
                        // fallback.
                        aiBroadcastViewModel.PublishTime = it.publishTime.toLong()
                        audio24HViewModel.data.add(aiBroadcastViewModel)
                    }
                    mResultList.add(audio24HViewModel)
                }
            }
            t.data?.newspaper?.let { newspaper ->
                val audioNewsPaperViewModel = AudioNewsPaperViewModel()
                val paper = newspaper
                audioNewsPaperViewModel.date = paper.date
                paper.newsList.forEach {
                    val aiBroadcastViewModel = AiBroadcastViewModel()
                    // A missing news id becomes an empty string.
                    aiBroadcastViewModel.id = it.newsId ?: ""
                    aiBroadcastViewModel.title = it.title
                    aiBroadcastViewModel.content = it.content
                    aiBroadcastViewModel.url = it.url
                    aiBroadcastViewModel.pic = it.pic
                    aiBroadcastViewModel.type = it.type
                    aiBroadcastViewModel.audioUrl = it.audioUrl
                    aiBroadcastViewModel.noText = toOriginalityLabel(it.originality)
                    aiBroadcastViewModel.extraInfo = it.extraInfo ?: ""
                    // Newspaper times are parsed with parseTimestamp instead of being read as a
                    // number, as in the two blocks above.
                    aiBroadcastViewModel.PublishTime = parseTimestamp(it.publishTime)
                    audioNewsPaperViewModel.data.add(aiBroadcastViewModel)
                }
                mResultList.add(audioNewsPaperViewModel)
            }
        }
        t.data?.channelList?.let { data ->
            if (data.isNotEmpty()) {
                for (item in data) {
                    val model = AudioChannelViewModel().apply {
                        // Numeric fields such as id, type, orders, status, classId and total are
                        // stored as strings.
                        id = item.id.toString()
                        type = item.type.toString()
                        name = item.name
                        intro = item.intro
                        orders = item.orders.toString()
                        status = item.status.toString()
                        classId = item.classId.toString()
                        voiceType = item.voiceType
                        voiceText = item.voiceText
                        className = item.className
                        pictureUrl = item.pictureUrl
                        total = item.total.toString()
                        lastTime = item.lastTime
                    }
                    mResultList.add(model)
                }
            }
        }
        // isFromCache is true only for the kept first page shown before the request.
        notifyResultToListener(t, mResultList, isFromCache)
    }

    override fun onError(e: ResponseThrowable) {
        // A thrown ResponseThrowable ends in the same loadFail path as an error response from
        // load.
        loadFail(e.message)
    }
}
