/*
 * Declares, for Retrofit, the complaint server's endpoints used by the XiangWen pages. Each call
 * returns an RxJava Observable that sends the request when subscribed and emits one Moshi-mapped
 * bean. GET endpoints send their arguments as query parameters, and the POST endpoints send them
 * as form-encoded fields. Retrofit leaves out any such parameter passed as null. Lists are paged
 * by a page number passed as text, and the user is named by the token argument. The complaint
 * lists all decode into XiangWenHomeBean.
 */
package cn.com.elrotor.mobile.xiangwen.api

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.xiangwen.api.beans.ReporterActionBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCityTypeBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenCommentNumBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenFollowBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenHomeBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenIndexBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenInteractBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenMessageBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRealmBean
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenRegionBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The XiangWen (complaint) server: complaint lists, the home head, reporter actions, follows. */
interface XiangWenApiInterface {
    /**
     * Loads the home head in one call; it takes no arguments, so it sends no token.
     */
    @GET("ts/index")
    fun getIndex(): Observable<XiangWenIndexBean>

    /**
     * Searches complaints for [keyword], one page per call, and sends no token.
     */
    @GET("ts/complaint/search")
    fun search(@Query("keyword") keyword: String?, @Query("page") page: String?): Observable<XiangWenHomeBean>

    /** Complaints of one source (tsFrom). */
    @GET("ts/complaint/list")
    fun getComplaintList(@Query("page") page: String?, @Query("ts_from") tsFrom: String?): Observable<XiangWenHomeBean>

    /** The user's complaints of one source. */
    @GET("ts/complaint/user")
    fun getUserComplaintList(
        @Query("page") page: String?, @Query("token") token: String?, @Query("ts_from") tsFrom: String?
    ): Observable<XiangWenHomeBean>

    /**
     * The user's own complaints, narrowed by [status], one page per call.
     */
    @GET("ts/complaint/mine")
    fun getMyComplaintList(
        @Query("page") page: String?, @Query("status") status: String?, @Query("token") token: String?
    ): Observable<XiangWenHomeBean>

    /**
     * Lists all complaints filtered by area, field and reply; any of these filters passed as null
     * is left out of the query.
     */
    @GET("ts/complaint/all")
    fun getAllComplaints(
        @Query("page") page: String?, @Query("area_id") areaId: String?, @Query("realm_id") realmId: String?,
        @Query("reply") reply: String?, @Query("token") token: String?
    ): Observable<XiangWenHomeBean>

    /**
     * Takes the same five arguments as getAllComplaints and sends them to the city endpoint
     * instead.
     */
    @GET("ts/complaint/city")
    fun getCityComplaints(
        @Query("page") page: String?, @Query("area_id") areaId: String?, @Query("realm_id") realmId: String?,
        @Query("reply") reply: String?, @Query("token") token: String?
    ): Observable<XiangWenHomeBean>

    /** 精选 */
    @GET("ts/complaint/selected")
    fun getSelectedComplaints(@Query("page") page: String?, @Query("token") token: String?): Observable<XiangWenHomeBean>

    /** 最新反馈: complaints with a department's reply. */
    @GET("ts/complaint/replied")
    fun getDepartmentReplies(@Query("page") page: String?, @Query("token") token: String?): Observable<XiangWenHomeBean>

    /**
     * Returns the complaint briefs; ComplaintBriefModel calls it with its page number and the
     * stored oauth_token, and reads data.complaints.
     */
    @GET("ts/complaint/brief")
    fun getComplaints(@Query("page") page: String?, @Query("token") token: String?): Observable<XiangWenHomeBean>

    /** 记者行动 */
    @GET("ts/reporter/action")
    fun getReporterActionList(
        @Query("type") type: String?, @Query("page") page: String?, @Query("token") token: String?
    ): Observable<ReporterActionBean>

    /**
     * Files a complaint as one form-encoded POST. Images and video travel as single text fields,
     * not as uploaded files. The answer carries only the shared VocBaseResponse.
     */
    @FormUrlEncoded
    @POST("ts/complaint/add")
    fun addComplaint(
        @Field("type") type: String?,
        @Field("title") title: String?,
        @Field("content") content: String?,
        @Field("name") name: String?,
        @Field("mobile") mobile: String?,
        @Field("realm_id") realmId: String?,
        @Field("area_id") areaId: String?,
        @Field("allow_contact") allowContact: String?,
        @Field("unit") unit: String?,
        @Field("images") images: String?,
        @Field("video") video: String?,
        @Field("token") token: String?,
        @Field("ts_from") tsFrom: String?,
    ): Observable<VocBaseResponse>

    /**
     * Changes the user's follow of [id] of kind [type]; the returned bean's data carries the state
     * that results.
     */
    @FormUrlEncoded
    @POST("ts/follow/change")
    fun changeFollow(
        @Field("id") id: String?, @Field("type") type: String?, @Field("token") token: String?
    ): Observable<XiangWenFollowBean>

    /**
     * Asks for the follow state of [id], with the same three arguments and answer type as
     * changeFollow.
     */
    @GET("ts/follow/state")
    fun getFollowState(
        @Query("id") id: String?, @Query("type") type: String?, @Query("token") token: String?
    ): Observable<XiangWenFollowBean>

    /**
     * Sends no token; the count arrives as text in XiangWenCommentNumBean.data.
     */
    @GET("ts/comment/count")
    fun getCommentNum(@Query("id") id: String?, @Query("type") type: String?): Observable<XiangWenCommentNumBean>

    /** The cities of the city picker. */
    @GET("ts/area/city")
    fun getCityList(): Observable<XiangWenCityTypeBean>

    /** The cities of the "complaints by city" page. */
    @GET("ts/area/type")
    fun getCityTypeList(): Observable<XiangWenCityTypeBean>

    /**
     * Returns the whole region tree in one unpaged response, with no arguments.
     */
    @GET("ts/area/region")
    fun getRegionList(): Observable<XiangWenRegionBean>

    /** The complaint fields of the source [realmId] (the form's cid), ordered by [sortKey]. */
    @GET("ts/realm/list")
    fun getRealmList(
        @Query("realm_id") realmId: String?, @Query("token") token: String?, @Query("sort") sortKey: String?
    ): Observable<XiangWenRealmBean>

    /** 我的消息: the user's message kinds, each with its latest message. */
    @GET("ts/message/types")
    fun getMyMessageList(
        @Query("version") version: String?, @Query("app_id") appId: String?, @Query("client") client: String?,
        @Query("token") token: String?
    ): Observable<XiangWenMessageBean>

    /** The complaints the user follows. */
    @GET("ts/follow/list")
    fun getFollowedComplaints(@Query("page") page: String?, @Query("token") token: String?): Observable<XiangWenHomeBean>

    /** 评论: the comments on the user's complaints. */
    @GET("ts/interact/comments")
    fun getCommentList(@Query("page") page: String?, @Query("token") token: String?): Observable<XiangWenInteractBean>

    /** 通知: the notices about the user's complaints. */
    @GET("ts/interact/notices")
    fun getMessageList(@Query("page") page: String?, @Query("token") token: String?): Observable<XiangWenInteractBean>
}
