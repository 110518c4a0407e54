/*
 * Retrofit suspend calls: each sends appid and page as query parameters, the followed list also
 * sends token, and each returns a NetworkResponse holding one page of themes.
 */
package com.evnedor.wxhn.newslist.home.views.theme.model

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The content theme lists: all themes, and the themes the signed-in user follows. */
interface ContentThemeApiInterface {
    @GET("api/app/v1/theme/list")
    suspend fun getThemeList(
        @Query("appid") appid: String?,
        @Query("page") page: Int
    ): NetworkResponse<ContentThemeListBean>

    /**
     * Retrofit leaves a null token or appid out of the query string.
     */
    @GET("api/app/v1/theme/focus_list")
    suspend fun getFocusThemeList(
        @Query("appid") appid: String?,
        @Query("token") token: String?,
        @Query("page") page: Int
    ): NetworkResponse<ContentThemeListBean>
}
