package cn.com.elrotor.mobile.common.basicdata.hotsearch

import android.os.Handler
import android.os.Looper
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/**
 * The hot search words (v5/search/hot). [hotSearchList] keeps the last list read; each answer
 * replaces it on the main thread and posts a [HotSearchListUpdateEvent].
 */
object HotSearchInstance {
    private const val PATH = "v5/search/hot"

    @JvmField
    val hotSearchList: MutableList<HotSearchItem> = ArrayList()

    @JvmStatic
    fun requestHotSearchList() {
        val url = ServerSetting.baseUrl() + PATH + ComposeBaseApplication.instance.getUrlParams()
        thread(name = "hot-search") {
            val list = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                    Gson().fromJson(it.body?.string(), HotSearchBean::class.java)?.data
                }
            } catch (e: Exception) {
                null
            } ?: return@thread
            Handler(Looper.getMainLooper()).post {
                hotSearchList.clear()
                hotSearchList.addAll(list)
                RxBus.getDefault().post(HotSearchListUpdateEvent(0))
            }
        }
    }

    class HotSearchBean {
        @SerializedName("data")
        var data: List<HotSearchItem>? = null
    }

    class HotSearchItem {
        @SerializedName("keyword")
        @JvmField
        var keyword: String? = null
    }
}
