/*
 * Declares the Retrofit endpoints for comments, replies, uploads and news submission. CommentApi
 * supplies the parameter maps and picks the base service for each call.
 */
package cn.com.elrotor.mobile.xhnnews.comment.api

import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.CommentBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.ReplyBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.UploadImageBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CommentApiInterface {
    @GET("comment/{newsid}")
    fun getComments(@Path("newsid") id: String, @QueryMap params: Map<String, String>): Observable<CommentBean>

    // 获取回复评论
    @GET("comment/reply")
    fun getReplies(@QueryMap params: Map<String, String>):Observable<ReplyBean>

    /**
     * Posted as a form to api.php, relative to whatever base URL the service was built with;
     * CommentApi obtains this service from getTsService.
     */
    @FormUrlEncoded
    @POST("api.php")
    fun getNewsComments(@FieldMap params: Map<String, String>): Observable<CommentBean>

    @GET("comment/my")
    fun getMyComments(@QueryMap params: Map<String, String>): Observable<MyCommentBean>

    @FormUrlEncoded
    @POST("news")
    fun postComment(@FieldMap params: Map<String, String>): Observable<BaseBean>

    //回复评论
    @FormUrlEncoded
    @POST("news/reply")
    fun postReply(@FieldMap params: Map<String, String>): Observable<BaseBean>

    /**
     * A PUT with a form body, where the path segment is the id passed in.
     */
    @FormUrlEncoded
    @PUT("comment/{newsid}")
    fun updateComment(@Path("newsid") id: String, @FieldMap params: Map<String, String>): Observable<BaseBean>

    /**
     * Returns a Call rather than an Observable, so it is run synchronously with execute(). The
     * params travel as query values and the file as the raw body.
     */
    @POST("upload")
    fun uploadImage(@QueryMap params: Map<String, String>, @Body requestBody: RequestBody): Call<UploadImageBean>

    /**
     * The same form POST to news as postComment, differing only in that it returns a Call.
     */
    @FormUrlEncoded
    @POST("news")
    fun submitNews(@FieldMap params: Map<String, String>): Call<BaseBean>
}
