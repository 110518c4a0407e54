/*
 * Declares the Retrofit calls behind the XhnRmt column lists: a suspend GET that returns one page
 * of module news wrapped in NetworkResponse, and a form-encoded POST that reports an item as not
 * of interest and returns an RxJava Observable.
 */
package com.evnedor.wxhn.newslist.home.api.xhnrmt

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtPageNewsListBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 融媒体栏目列表：按模块（module_type）返回的分页数据
 */
interface NewsListModuleXhnRmtApiInterface {

    /**
     * Page and size are sent as strings. A null argument leaves that query parameter out, such as
     * the class id that NewsListModelForXhnRmt sends as null for an empty column.
     */
    @GET("v5/news/getlist")
    suspend fun getModuleNewsList(
        @Query("class_id") classId: String?,
        @Query("type") type: String?,
        @Query("page") page: String?,
        @Query("size") size: String?,
        @Query("appid") appId: String?,
    ): NetworkResponse<XhnRmtPageNewsListBean>

    /** 不感兴趣反馈 */
    @FormUrlEncoded
    @POST("v5/news/not_interest")
    fun reportNotInterest(
        @Field("appid") appId: String?,
        @Field("tid") newsId: String?,
        @Field("type") type: String?,
        @Field("token") token: String?,
    ): Observable<VocBaseResponse>
}
