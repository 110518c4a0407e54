package cn.com.elrotor.mobile.wxhn.pushapi

import android.util.Log
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.network.xhn.PushCoroutineApi
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The error-report endpoint of the monitor server. */
interface PushErrorApiInterface {
    @POST("feedback/error")
    suspend fun postError(@Body body: RequestBody): NetworkResponse<VocBaseResponse>
}

/**
 * Sends one encrypted error report ([body]) of [service] about the call to [url]; a report that
 * fails is only logged.
 */
suspend fun postErrorToServer(body: RequestBody, service: ApiErrorService, url: String?) {
    val result = PushCoroutineApi.getService(PushErrorApiInterface::class.java).postError(body)
    if (result !is NetworkResponse.Success) {
        Log.w(service.instanceName, "error report for $url not delivered: $result")
    }
}
