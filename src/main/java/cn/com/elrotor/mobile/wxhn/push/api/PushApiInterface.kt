package cn.com.elrotor.mobile.wxhn.push.api

import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The monitor server (PushCoroutineApi): encrypted action events (MonitorActionUtil) and batches
 * of usage logs (ZhongXuanBuDataInstance), each as the hex text of the SM2 ciphertext.
 */
interface PushApiInterface {
    @POST("{version}/monitor/action")
    suspend fun addAction(@Path("version") version: String, @Body body: RequestBody): NetworkResponse<VocBaseResponse>

    @POST("{version}/monitor/log")
    suspend fun uploadLog(@Path("version") version: String, @Body body: RequestBody): NetworkResponse<VocBaseResponse>
}
