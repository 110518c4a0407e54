/*
 * A suspend call, so it runs inside a coroutine. A missing id returns silently, while a missing
 * player, a failed request or empty text each shows a toast and plays nothing.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal.audio

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.detail.api.XhnRmtApiInterface

/**
 * The audio button of a list item: fetches the article's plain text (what the voice broadcast
 * reads) and hands it to the audio player.
 */
object NewsListAudioPlayUtil {

    /**
     * The id check comes first, so no request is made without an id. The player is looked up
     * before the network call, so a missing player costs no request.
     */
    suspend fun play(newsId: String?, classId: String?) {
        val id = newsId ?: return
        val service = SPIInstance.audioPlayerService
        if (service == null) {
            MyToast.show("播放器初始化错误,请稍后重试")
            return
        }
        // A missing application gives an empty app id rather than stopping the call.
        val appId = ComposeBaseApplication.instance?.getAppId() ?: ""
        when (val r = XhnRmtApi.getService(XhnRmtApiInterface::class.java).getNewsText(id, appId)) {
            is NetworkResponse.Success -> {
                val text = r.body.data?.getText()
                if (text.isNullOrEmpty()) {
                    MyToast.show("暂无可播报的内容")
                } else {
                    service.play(AiBroadcastViewModel(1, id, "", "", text, "", ""), true)
                }
            }
            else -> MyToast.show("获取正文失败")
        }
    }
}
