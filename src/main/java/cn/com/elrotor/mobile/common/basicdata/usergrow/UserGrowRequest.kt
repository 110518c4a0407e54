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
import java.util.concurrent.Executors

/**
 * The points requests of the signed-in user: the server's "data" of a good answer (statecode 1)
 * reaches [onData] on the main thread, in the order the requests were made (one at a time, so an
 * older total never overwrites a newer one); a failed one, or no user signed in, reaches nothing.
 */
internal object UserGrowRequest {
    private val client = OkHttpClient()
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "user-grow").apply { isDaemon = true } }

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
        worker.execute {
            val data = try {
                client.newCall(request).execute().use { response ->
                    val o = JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject
                    if (o.get("statecode")?.asInt == 1 && o.get("data")?.isJsonObject == true) o.getAsJsonObject("data") else null
                }
            } catch (e: Exception) {
                null
            } ?: return@execute
            Handler(Looper.getMainLooper()).post { onData(data) }
        }
    }
}
