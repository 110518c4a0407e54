package cn.com.elrotor.mobile.local.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The cities of a site, each with its local news channels. */
interface LocalApiInterface {
    @GET("v5/news/getcity")
    suspend fun getCities(@Query("site_id") siteId: String?): NetworkResponse<LocalChannelsData>

    /** Older form: the shared base parameters with action=get_news_city. */
    @GET("wxhnpush.php")
    fun getChannels(@QueryMap params: Map<String, String>): Observable<LocalChannelsBean>
}
