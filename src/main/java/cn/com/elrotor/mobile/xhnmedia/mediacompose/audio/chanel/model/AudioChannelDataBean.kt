/*
 * Describes the channel page response: data holds the channel's name and intro plus one page of
 * audio entries. Each field falls back to its default when its key is absent.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.model

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import com.squareup.moshi.Json

/** 音频栏目页数据（getAudioChannelData）：栏目与一页音频 */
class AudioChannelDataBean : VocBaseResponse() {
    var data: ChannelData? = null

    class ChannelData(
        @Json(name = "channel") val channel: Channel? = null,
        @Json(name = "list") val list: List<Audio>? = null,
    )

    class Channel(
        @Json(name = "name") val name: String = "",
        @Json(name = "intro") val intro: String = "",
    )

    /**
     * publish_time stays nullable here; AudioChannelComposeModelV2 turns null into 0 when it
     * builds each AiBroadcastViewModel.
     */
    class Audio(
        @Json(name = "id") val id: String = "",
        @Json(name = "type") val type: Int = 1,
        @Json(name = "pic") val pic: String = "",
        @Json(name = "title") val title: String = "",
        @Json(name = "content") val content: String = "",
        @Json(name = "audioUrl") val audioUrl: String = "",
        @Json(name = "url") val url: String = "",
        @Json(name = "publish_time") val publishTime: Long? = null,
    )
}
