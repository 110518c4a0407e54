/*
 * Fetches one page of the short-video list for channelId and hands the cards to the listener. load
 * sends the current pageNumber and routes success to onSuccess and each failure kind to loadFail.
 * onSuccess keeps only entries that become VideoViewModel. channelId must be set before load runs,
 * because both the request and the conversion read it.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.model

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnmedia.mediacompose.api.MediaApiInterface
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 视听页【视频】tab 的短视频列表，按页；每条稿件转成视频卡片（VideoViewModel）。
 */
class ShortVideoHomeModel(listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(true, null, null, listener) {
    /** The channel the list is asked for; empty asks for the default short-video list. */
    var channelId: String = ""

    /**
     * The page number comes from the base model and is sent as text.
     */
    override suspend fun load() {
        val api = XhnRmtApi.getService(MediaApiInterface::class.java)
        // An API error reports its body as text; network and unknown errors report the exception
        // message, which may be null.
        when (val response = api.getShortVideoList(channelId, pageNumber.toString())) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
        }
    }

    override fun onSuccess(t: XhnRmtNewsListBean, isFromCache: Boolean) {
        // Only items that carry a video become pages.
        val items = t.data?.list.orEmpty().mapNotNull {
            // An entry that converts to null or to another card type is dropped, so a batch may
            // come back shorter than the server list.
            XhnRmtNewsListConverterUtil.convertNewsItem(it, channelId, isVideoChannel = true) as? VideoViewModel
        }
        // Both the raw bean and the filtered cards go to the listener; calls made from load always
        // pass false for isFromCache.
        notifyResultToListener(t, items, isFromCache)
    }
}
