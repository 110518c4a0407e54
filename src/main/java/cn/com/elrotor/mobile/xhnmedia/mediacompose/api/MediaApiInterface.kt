package cn.com.elrotor.mobile.xhnmedia.mediacompose.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.bean.MediaAudioDataBean
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.model.AudioChannelDataBean
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home.WitnessChannelBean
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.list.WitnessListBean
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import retrofit2.http.GET
import retrofit2.http.Query

/** 视听页的接口（融媒体服务器） */
interface MediaApiInterface {
    /** 音频页：早安播报、24h热闻、报纸与精选栏目（栏目按页） */
    @GET("audio/home")
    suspend fun getAudioData(@Query("page") page: String): NetworkResponse<MediaAudioDataBean>

    /** 音频栏目页：栏目信息与一页音频 */
    @GET("audio/channel")
    suspend fun getAudioChannelData(
        @Query("channel_id") channelId: String,
        @Query("page") page: String
    ): NetworkResponse<AudioChannelDataBean>

    /** 目击者首页：频道列表 */
    @GET("witness/channels")
    suspend fun getWitnessChannels(): NetworkResponse<WitnessChannelBean>

    /** 目击者一个频道的视频（order "0" 最新，"1" 最热） */
    @GET("witness/list")
    suspend fun getWitnessList(
        @Query("class_id") classId: String,
        @Query("order") order: String,
        @Query("page") page: String
    ): NetworkResponse<WitnessListBean>

    /** 视听页【视频】tab：短视频列表（稿件格式同融媒体新闻列表） */
    @GET("video/short_list")
    suspend fun getShortVideoList(
        @Query("channel_id") channelId: String,
        @Query("page") page: String
    ): NetworkResponse<XhnRmtNewsListBean>

    /** 一条视频（按 id），稿件格式同融媒体新闻列表：详情页只拿到视频 id 时取它 */
    @GET("video/detail")
    suspend fun getVideoDetail(
        @Query("class_id") classId: String?,
        @Query("news_id") newsId: String
    ): NetworkResponse<XhnRmtNewsListBean>
}
