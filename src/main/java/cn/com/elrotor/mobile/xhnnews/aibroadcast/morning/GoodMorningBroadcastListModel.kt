/*
 * Loads, page by page, the audio of one named channel on the audio page: 早安湖南 when broadcastType
 * is 1 and 晚安湖南 otherwise. The channel id is not known up front. The first load() calls
 * findChannelId, which walks the audio page's pages until a channel with that name appears, caches
 * its id in channelId and returns it, and later loads reuse that id. load() then requests the
 * channel at the base model's pageNumber, and onSuccess maps each entry into an
 * AiBroadcastViewModel before handing the list to loadSuccess.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.morning

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.model.AudioChannelDataBean

/**
 * 早晚安湖南列表数据：音频页栏目里同名的栏目（1-早安湖南，其他-晚安湖南），按页取它的音频
 */
class GoodMorningBroadcastListModel(
    private val broadcastType: Int,
    listener: IBaseModelListener<List<BaseViewModel>>
) : MvvmBaseModel<AudioChannelDataBean, List<BaseViewModel>>(true, "", null, listener = listener) {

    /**
     * Set only by a successful lookup; while it is null, every load repeats the channel search.
     */
    private var channelId: String? = null

    override suspend fun load() {
        val api = XhnRmtApi.getService(MediaApiInterface::class.java)
        // When the lookup fails it has already called loadFail, so load returns here without
        // reporting a second time.
        val id = channelId ?: findChannelId(api) ?: return
        when (val response = api.getAudioChannelData(id, pageNumber.toString())) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
        }
    }

    /** Looks the channel up by name through the audio page's channel pages; a failure is reported. */
    private suspend fun findChannelId(api: MediaApiInterface): String? {
        // Any broadcastType other than 1, including 0 or negative values, selects 晚安湖南.
        val name = if (broadcastType == 1) "早安湖南" else "晚安湖南"
        var page = 1
        while (true) {
            // Pages are scanned as 1, 2, 3 and so on; a channel listed only on page 2, for
            // example, costs two requests on the first load.
            when (val response = api.getAudioData(page.toString())) {
                is NetworkResponse.Success -> {
                    val channels = response.body.data?.channelList.orEmpty()
                    // The first channel whose name matches exactly wins, and its id is stored
                    // before it is returned.
                    channels.firstOrNull { it.name == name }?.let {
                        channelId = it.id.toString()
                        return channelId
                    }
                    // An empty channel list is taken as the end of the pages; without this check
                    // the loop would never stop when the name is missing.
                    if (channels.isEmpty()) {
                        loadFail("$name 暂无内容")
                        return null
                    }
                }
                is NetworkResponse.ApiError -> { loadFail(response.body.toString()); return null }
                is NetworkResponse.NetworkError -> { loadFail(response.error.message); return null }
                is NetworkResponse.UnknownError -> { loadFail(response.error?.message); return null }
            }
            // A non-empty page without the name moves the search on to the next page.
            page++
        }
    }

    override fun onSuccess(t: AudioChannelDataBean, isFromCache: Boolean) {
        val list = ArrayList<BaseViewModel>()
        t.data?.list?.forEach {
            val item = AiBroadcastViewModel(id = it.id, pic = it.pic, title = it.title, content = it.content, audioUrl = it.audioUrl, url = it.url)
            item.type = it.type
            // A missing publishTime becomes 0.
            item.PublishTime = it.publishTime ?: 0L
            list.add(item)
        }
        loadSuccess(t, list, isFromCache)
    }
}
