/*
 * Reports a monitoring event to the push backend. The event id and parameters are serialized to
 * JSON with GsonUtils, encrypted with SM2 under a public key obtained from native code,
 * hex-encoded, and posted as plain text through PushApiInterface.addAction. Encryption runs on the
 * caller's thread while the request runs in a GlobalScope coroutine, so reportAction returns
 * before the request completes and passes no result back.
 */
package cn.com.elrotor.mobile.wxhn.statistical

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.jni.Jni
import cn.com.elrotor.mobile.network.xhn.PushCoroutineApi
import cn.com.elrotor.mobile.wxhn.push.api.PushApiInterface
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.hutool.crypto.SmUtil
import cn.hutool.crypto.asymmetric.KeyType
import com.snail.antifake.jni.EmulatorDetectUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.util.encoders.Hex

object MonitorActionUtil {
    const val TAG = "MonitorActionUtil"
    /**
     * 上报统计事件
     * @param eventId 事件ID
     * @param params 事件参数
     */
    fun reportAction(eventId: String, params: Map<String, String>?) {
        // The try covers serialization, key loading and encryption only; a failure inside the
        // launched coroutine is not caught here, because launch returns at once.
        try {
            var event: String? = null
            // Only a LinkedHashMap gets emulator_status ("1" on an emulator, "0" otherwise),
            // written into the caller's own map; other map types and null are sent as given.
            if (params is LinkedHashMap)
                params["emulator_status"] = if (EmulatorDetectUtil.isEmulator(ComposeBaseApplication.appContext)) "1" else "0"
            val monitorDataBean = MonitorDataBean().apply {
                event_id = eventId
                this.params = params
            }
            event = GsonUtils.toJson(monitorDataBean)
            // 使用 SM2 公钥加密
            val sm2 = SmUtil.sm2(null, Jni().pKeyFromJNI())
            // The ciphertext is laid out as C1, C3, C2, and the decrypting side must expect that
            // order.
            sm2.setMode(SM2Engine.Mode.C1C3C2)
            val encrypted = sm2.encrypt(event, KeyType.PublicKey)

            GlobalScope.launch {
                // The body is the hex text of the ciphertext with media type text/plain, sent with
                // the version argument "v4".
                val response: NetworkResponse<VocBaseResponse> =
                    PushCoroutineApi.getService(PushApiInterface::class.java)
                        .addAction("v4", String(Hex.encode(encrypted)).toRequestBody("text/plain".toMediaTypeOrNull()))
                when (response) {
                    is NetworkResponse.ApiError -> {
                        GsonUtils.toJson(params)
                        GsonUtils.gson.toJson(response.body)
                    }
                    is NetworkResponse.NetworkError -> {
                        GsonUtils.toJson(params)
                        GsonUtils.gson.toJson(response.error)
                    }
                    is NetworkResponse.Success -> {
                        GsonUtils.toJson(params)
                        GsonUtils.gson.toJson(response.body)
                    }
                    is NetworkResponse.UnknownError -> {
                        GsonUtils.toJson(params)
                        GsonUtils.gson.toJson(response.error)
                    }
                }
            }
        } catch (throwable: Throwable) {
            // 上报失败时忽略
            val cause = throwable.cause
            throwable.message
            cause.toString()
        }
    }

}
