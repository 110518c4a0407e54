/*
 * Declares the Retrofit endpoints for news detail content as RxJava Observables. Each GET sends
 * the caller's map as query parameters and parses the response into the declared bean. The PUT
 * sends its map as form fields, with the news id filled into the path.
 */
package cn.com.elrotor.mobile.xhnnews.detail.api

import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBean
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 新闻详情
 */
interface NewsDetailApiInterface {

    @GET("v1/news/getcontent")
    fun getNewsContent(@QueryMap params: Map<String, String>): Observable<NewsDetailPackage>

    @GET("topicnews/getcontent")
    fun getTopicNewsContent(@QueryMap params: Map<String, String>): Observable<NewsDetailPackage>

    /**
     * Declared a second time on the next method with a different return type, so callers pick
     * whether the body parses as NewsDetailPackage or DetailTextBean by which method they call.
     */
    @GET("wxhnpush.php")
    fun getPushNewsContent(@QueryMap params: Map<String, String>): Observable<NewsDetailPackage>

    @GET("wxhnpush.php")
    fun getPushTextContent(@QueryMap params: Map<String, String>): Observable<DetailTextBean>

    //专题详情
    @GET("v1/topic/getContent")
    fun getTopicContent(@QueryMap params: Map<String, String>): Observable<NewsDetailPackage>

    /**
     * FormUrlEncoded is required for the FieldMap entries to be sent as the request body.
     */
    @FormUrlEncoded
    @PUT("news/{newsid}")
    fun updateNewsContent(@Path("newsid") newsid: String, @FieldMap hashMap: Map<String, String>): Observable<BaseBean>

}
