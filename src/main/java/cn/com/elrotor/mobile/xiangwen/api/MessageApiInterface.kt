package cn.com.elrotor.mobile.xiangwen.api

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The message server's read marks of 我的消息. */
interface MessageApiInterface {
    /** Marks read what [messageType] names: an article, a reply, or (type "4") every message of [sourceId]. */
    @FormUrlEncoded
    @POST("ts/message/read")
    fun setArticleAndReplayReadStatus(
        @Field("version") version: String?,
        @Field("channel") channel: String?,
        @Field("token") token: String?,
        @Field("message_type") messageType: String?,
        @Field("article_id") articleId: String?,
        @Field("content_id") contentId: String?,
        @Field("source_id") sourceId: String?,
    ): Observable<VocBaseResponse>
}
