package cn.com.elrotor.mobile.common.basicdata.message

import android.os.Handler
import android.os.Looper
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.message.MessageRefreshEvent
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/**
 * The signed-in user's unread message count: [refresh] reads the message lists (system messages
 * and submission replies, page by page) and counts those whose status is "0"; the new count is
 * posted as a [MessageRefreshEvent]. Nobody signed in: 0.
 */
class UnReadNumInstance private constructor() {
    @Volatile
    private var unreadNum = 0

    fun getUnreadNum(): Int = unreadNum

    fun refresh() {
        val token = SharedPreferencesTools.getUserInfo("oauth_token")
        if (token.isEmpty()) {
            publish(0)
            return
        }
        thread(name = "unread-num") {
            val count = try {
                KINDS.sumOf { count(token, it) }
            } catch (e: Exception) {
                return@thread
            }
            publish(count)
        }
    }

    private fun count(token: String, kind: String): Int {
        var total = 0
        for (page in 1..MAX_PAGES) {
            val url = ServerSetting.baseUrl() + "message/list?oauth_token=$token&kind=$kind&page=$page"
            val body = client.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string().orEmpty() }
            val o = JsonParser.parseString(body).asJsonObject
            if (o.get("statecode")?.asInt != 1) throw IllegalStateException(o.get("message")?.asString)
            val items = o.get("data")?.takeIf { it.isJsonArray }?.asJsonArray ?: break
            if (items.size() == 0) break
            total += items.count { it.asJsonObject.get("status")?.asString == "0" }
        }
        return total
    }

    private fun publish(count: Int) {
        Handler(Looper.getMainLooper()).post {
            unreadNum = count
            RxBus.getDefault().post(MessageRefreshEvent())
        }
    }

    companion object {
        private val KINDS = listOf("sys", "tougao")
        private const val MAX_PAGES = 50
        private val client = OkHttpClient()

        @JvmField
        val instance = UnReadNumInstance()
    }
}
