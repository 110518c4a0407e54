package cn.com.elrotor.mobile.xhnsearch.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceActivityZhuantiBean
import cn.com.elrotor.mobile.xhnsearch.api.beans.XhnRmtSearchBean
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The search server: news by keyword (action, word, page, search_title, search_type), and the rest of a general search. */
interface XhnRmtSearchApiInterface {
    @GET("v5/search/news")
    suspend fun searchNews(@QueryMap params: Map<String, String>): NetworkResponse<XhnRmtSearchBean>

    @GET("v5/search/other")
    suspend fun searchServiceActivityZhuanti(
        @Query("keyword") keyword: String?, @Query("t") time: String?
    ): NetworkResponse<ServiceActivityZhuantiBean>
}
