package cn.com.elrotor.mobile.common.basicdata.welcome

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.beans.Welcome_ad
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/**
 * The welcome (splash) ads from v1/app/getStart. The list last read is kept and shown on the next
 * start; the server's answer replaces it in the background. Ads are numbered from 1 in list order.
 */
object WelcomeInstance {
    private const val PATH = "v1/app/getStart"
    private const val KEY_ADS = "welcome_ads"
    private const val KEY_SHOWN = "welcome_ads_shown"

    init {
        refresh()
    }

    /** The kept ads, each marked hasShow when it was shown before. */
    @JvmStatic
    fun getWelcomeAds(): List<Welcome_ad> {
        val ads: List<Welcome_ad> = Gson().fromJson(
            SharedPreferencesTools.getString(KEY_ADS, "[]"), object : TypeToken<List<Welcome_ad>>() {}.type
        ) ?: emptyList()
        val shown = shownIds()
        ads.forEachIndexed { i, ad ->
            ad.ID = i + 1
            ad.hasShow = shown.contains(ad.adID)
        }
        return ads
    }

    /** Marks the ad of this number as shown. */
    @JvmStatic
    fun markAdShown(id: Int) {
        val ad = getWelcomeAds().firstOrNull { it.ID == id } ?: return
        SharedPreferencesTools.putString(KEY_SHOWN, Gson().toJson(shownIds() + (ad.adID ?: "")))
    }

    private fun shownIds(): Set<String> =
        Gson().fromJson<Set<String>>(SharedPreferencesTools.getString(KEY_SHOWN, "[]"), object : TypeToken<Set<String>>() {}.type)
            ?: emptySet()

    /** Asks the server for the ads; a good answer replaces the kept list. */
    @JvmStatic
    fun refresh() {
        val url = ServerSetting.baseUrl() + PATH + ComposeBaseApplication.instance.getUrlParams()
        thread(name = "welcome-ads") {
            try {
                val json = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() }
                val data = JsonParser.parseString(json).asJsonObject.get("data")
                if (data != null && data.isJsonArray) {
                    SharedPreferencesTools.putString(KEY_ADS, data.toString())
                }
            } catch (e: Exception) {
                // The kept list stays.
            }
        }
    }
}
