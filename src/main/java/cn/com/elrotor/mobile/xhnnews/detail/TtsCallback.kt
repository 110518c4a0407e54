/*
 * Turns fetched article text into a voice broadcast: success builds an AiBroadcastViewModel from
 * the voice, the activity's current news picture, title and URL, and the fetched content, then
 * plays it; failure only toasts.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.services.audio.IAudioPlayerService
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBeanForXhnRmt

class TtsCallback(private val service: IAudioPlayerService, private val voice: String, private val activity: NewsDetailActivity): BaseCallbackInterface<DetailTextBeanForXhnRmt> {
    override fun onFailure(cacheAndError: DetailTextBeanForXhnRmt) {
        MyToast.show("语音播报获取失败")
    }

    override fun onSuccess(value: DetailTextBeanForXhnRmt) {
        // The check is true when data or content is null or content is empty, so nothing plays
        // without text.
        if(value.data?.content?.isNullOrEmpty() != false){
            return
        }
        val avm =
            AiBroadcastViewModel(
                1,
                voice,
                activity.newsDetail!!.pic, activity.newsDetail!!.title ?: "",
                value.data?.content ?: "", url = activity.newsDetail!!.Url
            )
        service.playBroadcast(avm)
    }

    override fun onFinish() {

    }
}
