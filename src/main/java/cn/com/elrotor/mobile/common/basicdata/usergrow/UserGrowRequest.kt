package cn.com.elrotor.mobile.common.basicdata.usergrow

import android.os.Handler
import android.os.Looper
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/**
 * The points requests of the signed-in user: the server's "data" of a good answer (statecode 1)
 * reaches [onData] on the main thread; a failed one, or no user signed in, reaches nothing.
 */
internal object UserGrowRequest {
    private val client = OkHttpClient()

    fun get(path: String, onData: (JsonObject) -> Unit) = send(path, null, onData)

    fun post(path: String, params: Map<String, String>, onData: (JsonObject) -> Unit) = send(path, params, onData)

    private fun send(path: String, params: Map<String, String>?, onData: (JsonObject) -> Unit) {
        val token = SharedPreferencesTools.getUserInfo("oauth_token")
        if (token.isEmpty()) return
        val url = ServerSetting.baseUrl() + path
        val request = if (params == null) {
            Request.Builder().url("$url?oauth_token=$token").build()
        } else {
            val form = FormBody.Builder().add("oauth_token", token)
            params.forEach { (k, v) -> form.add(k, v) }
            Request.Builder().url(url).post(form.build()).build()
        }
        thread(name = "user-grow") {
            val data = try {
                client.newCall(request).execute().use { response ->
                    val o = JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject
                    if (o.get("statecode")?.asInt == 1 && o.get("data")?.isJsonObject == true) o.getAsJsonObject("data") else null
                }
            } catch (e: Exception) {
                null
            } ?: return@thread
            Handler(Looper.getMainLooper()).post { onData(data) }
        }
    }
}
