package cn.com.elrotor.mobile.common.basicdata.appinfo

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * The app info of v5/app/appinfo (the points switch and pages, the points rules, the prize notice),
 * asked for the signed-in user when first used and again at each login or logout. [loginState]
 * follows the login events. Until an answer is in, points are off.
 */
object AppInfoManager {
    private const val PATH = "v5/app/appinfo"
    private val EMPTY = AppInfoBean.DataBean()
    private val requests = AtomicInteger()

    @JvmField
    val instance: AppInfoManager = this

    /** The last answer's data; null until one came. */
    @JvmField
    var appInfoData: AppInfoBean.DataBean? = null

    private val appInfoState: MutableState<AppInfoBean.DataBean?> = mutableStateOf(null)

    /** The info in place (read in a composition, a new answer recomposes it). */
    val appInfo: AppInfoBean.DataBean get() = appInfoState.value ?: EMPTY

    @JvmField
    val loginState: MutableState<Boolean> = mutableStateOf(SharedPreferencesTools.isLogin())

    init {
        RxBus.getDefault().register(this)
        refresh()
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        Handler(Looper.getMainLooper()).post { loginState.value = event.isLogin }
        refresh()
    }

    fun isPointsEnabled(): Boolean = appInfo.pointsSwitch == 1

    fun isUserGrowOpen(): Boolean = isPointsEnabled()

    fun getPointsMallPath(): String = appInfo.pointsMallPath.orEmpty()

    /** Asks the server again; a good answer is put in place on the main thread. */
    @JvmStatic
    fun refresh() {
        val request = requests.incrementAndGet()
        val url = ServerSetting.baseUrl() + PATH + "?oauth_token=" + SharedPreferencesTools.getUserInfo("oauth_token")
        thread(name = "app-info") {
            val data = try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    Gson().fromJson(response.body?.string(), AppInfoBean::class.java)
                }?.takeIf { it.statecode == 1 }?.data
            } catch (e: Exception) {
                null
            } ?: return@thread
            Handler(Looper.getMainLooper()).post {
                if (request != requests.get()) return@post
                appInfoData = data
                appInfoState.value = data
            }
        }
    }
}
