/*
 * Turns a failed request's URL, headers, payload and extra data into an error report, wraps it
 * with the device's push token, and SM2-encrypts the JSON before sending it. AutoService registers
 * the class as an IApiErrorReportService so a service loader can find it. The actual send is
 * launched in a coroutine.
 */
package cn.com.elrotor.mobile.wxhn.pushapi

import cn.com.elrotor.composebase.network.interceptor.IApiErrorReportService
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.jni.Jni
import cn.com.elrotor.mobile.wxhn.push.PushDeviceTokenUtil
import cn.com.elrotor.mobile.wxhn.push.api.PushDataBean
import cn.hutool.crypto.SmUtil
import cn.hutool.crypto.asymmetric.KeyType
import cn.hutool.crypto.asymmetric.SM2

import com.google.auto.service.AutoService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.util.encoders.Hex

@AutoService(IApiErrorReportService::class)
class ApiErrorService : IApiErrorReportService {
    val instanceName: String = "PushErrorInstance"

    override fun postErrorToServer(url: String?, payload: Any?, headers: Any?, extra: Any?) {
        // Errors of the error report endpoint itself are not reported again
        if (url != null && url.contains("feedback/error")) return
        // Any exception is swallowed, including a failed cast or failed encryption, and the report
        // is then silently dropped.
        kotlin.runCatching {
            val errorBody = PostErrorBody().apply {
                this.url = url
                this.extra = extra
            }
            if (headers != null) {
                val header = HashMap<String, String>()
                (headers as Headers).names().forEach {
                    // Only the first value of each header name is kept, so two Set-Cookie headers
                    // become one entry.
                    header[it] = headers.values(it).get(0)
                }
                errorBody.headers = header
            }
            if (payload != null) {
                errorBody.message = payload
            }
            val reportRequestBody = PushDataBean(PushDeviceTokenUtil.instance.pushDeviceToken()).apply {
                data = errorBody
            }

            val body = GsonUtils.toJson(reportRequestBody)
            // The report is SM2-encrypted with the public key from the native library and sent hex-encoded
            val cipherSM2: SM2 = SmUtil.sm2(null, Jni().pKeyFromJNI()).apply {
                // This sets the ciphertext layout to C1C3C2, and the receiver must split the bytes
                // in that same order.
                setMode(SM2Engine.Mode.C1C3C2)
            }
            val dataByteArray: ByteArray = cipherSM2.encrypt(body, KeyType.PublicKey)
            val mediaType = "application/json".toMediaType()
            // Hex encoding doubles the size, so 100 encrypted bytes become a 200-character body.
            val requestBody = String(Hex.encode(dataByteArray)).toRequestBody(mediaType)
            // The send runs in a coroutine, but the JSON serialization and encryption above still
            // run on the caller's thread.
            GlobalScope.launch {
                postErrorToServer(requestBody, this@ApiErrorService, url)
            }
        }
    }
}
