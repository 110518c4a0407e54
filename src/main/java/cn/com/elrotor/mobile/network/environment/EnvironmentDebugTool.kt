package cn.com.elrotor.mobile.network.environment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import cn.com.elrotor.composebase.ComposeBaseApplication
import com.quick.qt.commonsdk.QtConfigure
import com.umeng.commonsdk.UMConfigure

/**
 * The settings of the debug page, kept on the device: the interface environment ("1" formal,
 * "2" test) and channel, the developer tools switch and the skin experiment; the device's UMeng
 * and QuickTracking ids; and the hidden entry to [EnvironmentActivity].
 */
object EnvironmentDebugTool {
    private const val PREFERENCES = "environment_debug"
    private const val KEY_ENVIRONMENT = "environment"
    private const val KEY_CHANNEL = "channel"
    private const val KEY_DEBUG_ENABLED = "debug_enabled"
    private const val KEY_DEBUG_SKIN = "debug_skin"
    const val FORMAL = "1"

    private fun preferences() =
        ComposeBaseApplication.appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun getEnvironment(): String = preferences().getString(KEY_ENVIRONMENT, FORMAL) ?: FORMAL

    @JvmStatic
    fun getChannel(): String = preferences().getString(KEY_CHANNEL, FORMAL) ?: FORMAL

    /** Chooses the formal or test interfaces (KotlinCoroutineBaseNetworkApi.isProduction). */
    @JvmStatic
    fun ModifyEnvironment(value: String) {
        preferences().edit().putString(KEY_ENVIRONMENT, value).apply()
    }

    @JvmStatic
    fun ModifyServerUrlChange(value: String) {
        preferences().edit().putString(KEY_CHANNEL, value).apply()
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean = preferences().getBoolean(KEY_DEBUG_ENABLED, false)

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        preferences().edit().putBoolean(KEY_DEBUG_ENABLED, enabled).apply()
    }

    /** Whether statistics go to the formal (not the test) analytics key: the formal environment. */
    @JvmStatic
    fun isDebugOverlay(): Boolean = getEnvironment() == FORMAL

    /** Whether tracing is on: the developer tools switch. */
    @JvmStatic
    fun isDebugTrace(): Boolean = isDebugEnabled()

    @JvmStatic
    fun getDebugSkin(): Int = preferences().getInt(KEY_DEBUG_SKIN, 0)

    @JvmStatic
    fun ModifyDebugSkin(code: Int) {
        preferences().edit().putInt(KEY_DEBUG_SKIN, code).apply()
    }

    @JvmStatic
    fun getUmid(): String = UMConfigure.getUMIDString(ComposeBaseApplication.appContext) ?: ""

    @JvmStatic
    fun getQtUmid(): String = QtConfigure.getUMIDString(ComposeBaseApplication.appContext) ?: ""

    /** Opens the debug page after [TAPS] taps on the entry, each within [TAP_WINDOW_MS] of the last. */
    class EntryTapHandler(private val activity: Activity) {
        private var taps = 0
        private var lastTap = 0L

        fun onTap() {
            val now = SystemClock.elapsedRealtime()
            taps = if (now - lastTap <= TAP_WINDOW_MS) taps + 1 else 1
            lastTap = now
            if (taps >= TAPS) {
                taps = 0
                activity.startActivity(Intent(activity, EnvironmentActivity::class.java))
            }
        }

        private companion object {
            const val TAPS = 5
            const val TAP_WINDOW_MS = 500L
        }
    }
}
