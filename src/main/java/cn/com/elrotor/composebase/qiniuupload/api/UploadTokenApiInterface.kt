/*
 * Declares two Retrofit GET calls that fetch an upload ticket, parsed into QiniuConfigBean and
 * wrapped in NetworkResponse. Both are suspend functions, so they must be called from a coroutine.
 * They send the same seven query parameters and differ only in path.
 */
package cn.com.elrotor.composebase.qiniuupload.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Asks for an upload ticket; sign is the MD5 of "UGC_Upload_Token." + app id + type + scene + ":" + time. */
interface UploadTokenApiInterface {
    @GET("v1/upload/token")
    suspend fun uploadToken(
        @Query("app_id") appId: String,
        @Query("file_type") fileType: String,
        @Query("time") time: String,
        @Query("sign") sign: String,
        @Query("scene") scene: String,
        @Query("source") source: String,
        @Query("file_size") fileSize: Long
    ): NetworkResponse<QiniuConfigBean>

    /**
     * Same query as uploadToken, sent to the v2 path and parsed into the same bean.
     */
    @GET("v2/upload/token")
    suspend fun uploadTokenV2(
        @Query("app_id") appId: String,
        @Query("file_type") fileType: String,
        @Query("time") time: String,
        @Query("sign") sign: String,
        @Query("scene") scene: String,
        @Query("source") source: String,
        @Query("file_size") fileSize: Long
    ): NetworkResponse<QiniuConfigBean>
}
