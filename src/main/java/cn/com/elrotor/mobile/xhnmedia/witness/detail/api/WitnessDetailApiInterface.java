/*
 * Retrofit declarations of the comment, reply and like endpoints. Each one returns a single RxJava
 * Observable of the parsed body.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.api;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessReplyPackage;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The comment and like requests of one witness video on the xhn api server.
 */
public interface WitnessDetailApiInterface {
    /**
     * A video's first-level comments, a page at a time, parsed as WitnessCommentPackage.
     */
    @GET("witness/comment/list")
    Observable<WitnessCommentPackage> getCommentList(@Query("id") String id, @Query("page") int page);

    /**
     * Replies are looked up by comment id alone, without the video's id.
     */
    @GET("witness/comment/reply_list")
    Observable<WitnessReplyPackage> getReplyList(@Query("cid") String commentId, @Query("page") int page);

    /**
     * Form-encoded POST: id and content go in the request body, not the URL.
     */
    @FormUrlEncoded
    @POST("witness/comment/save")
    Observable<BaseBean> postComment(@Field("id") String id, @Field("content") String content);

    @FormUrlEncoded
    @POST("witness/comment/reply")
    Observable<BaseBean> postReply(@Field("id") String id, @Field("cid") String commentId, @Field("content") String content);

    /**
     * Only the video's id is sent; the body says nothing about liking versus unliking.
     */
    @FormUrlEncoded
    @POST("witness/zan")
    Observable<BaseBean> zanWitness(@Field("id") String id);

    /**
     * Liking a comment names both the video and the comment.
     */
    @FormUrlEncoded
    @POST("witness/comment/zan")
    Observable<BaseBean> zanComment(@Field("id") String id, @Field("cid") String commentId);
}
