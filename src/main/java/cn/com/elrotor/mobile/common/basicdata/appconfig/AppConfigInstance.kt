package cn.com.elrotor.mobile.common.basicdata.appconfig

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.beans.AppConfigBean
import cn.com.elrotor.mobile.common.beans.AppConfigData
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.concurrent.thread

/**
 * The app config (tabs, theme, header look, agent ...) from v5/app/getinfov2. The last config read is
 * kept under [AppConfigInstanceKt.APP_CONFIG_PREF_KEY] and used at once on the next start; the server's answer replaces it.
 * [configState] is -1 until a config is in place and counts up with each one after that.
 */
object AppConfigInstance {
    private const val PATH = "v5/app/getinfov2"

    @JvmField
    var appConfigData: AppConfigData? = null

    @JvmField
    var appConfig: AppConfigData? = null

    @JvmField
    var appconfigPkg: AppConfigData? = null

    @JvmField
    var config: AppConfigData? = null

    val appConfigFile: AppConfigData? get() = appConfigData

    @JvmField
    val configState: MutableState<Int> = mutableStateOf(-1)

    val appConfigStatus: MutableState<Int> get() = configState
    val configVersion: MutableState<Int> get() = configState
    val newsTopStyle: MutableState<Int> get() = configState
    val bannerAutoScrollState: MutableState<Int> get() = configState
    val tabUnderlineColorType: MutableState<Int> get() = configState
    val configKey: Int get() = configState.value

    /** "1" when the password login is offered. */
    @JvmField
    val passwordLoginSwitch: MutableState<String> = mutableStateOf("0")

    @JvmField
    val openPasswordLogin: MutableState<String> = passwordLoginSwitch

    init {
        parse(SharedPreferencesTools.getString(AppConfigInstanceKt.APP_CONFIG_PREF_KEY))?.let { apply(it) }
        refresh()
    }

    /** Asks the server for the config; a good answer is stored and put in place on the main thread. */
    @JvmStatic
    fun refresh() {
        val url = ServerSetting.baseUrl() + PATH + ComposeBaseApplication.instance.getUrlParams()
        thread(name = "app-config") {
            val json = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() }
            } catch (e: Exception) {
                null
            }
            val data = parse(json) ?: return@thread
            SharedPreferencesTools.putString(AppConfigInstanceKt.APP_CONFIG_PREF_KEY, json)
            Handler(Looper.getMainLooper()).post { apply(data) }
        }
    }

    private fun parse(json: String?): AppConfigData? = try {
        if (json.isNullOrEmpty()) null else Gson().fromJson(json, AppConfigBean::class.java)?.data
    } catch (e: Exception) {
        null
    }

    private fun apply(data: AppConfigData) {
        appConfigData = data
        appConfig = data
        appconfigPkg = data
        config = data
        passwordLoginSwitch.value = (data.show_password_login ?: 0).toString()
        configState.value = configState.value + 1
    }
}
