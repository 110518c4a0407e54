/*
 * Sends screen views to a Matomo server. trackScreen lazily gets one shared Tracker through
 * getTracker, which returns null, and tracking is skipped, until the app config holds a positive
 * orgId. Each call builds a TrackHelper carrying three visit variables: user id, device with app
 * version, and carrier with access type. It then attaches screen variables, either a fixed pair or
 * the list ordered by buildEventParams. Exceptions during tracking are caught and logged, so
 * callers are not interrupted.
 */
package cn.com.elrotor.mobile.wxhn.statistical

import android.os.Build
import android.text.TextUtils
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.wxhn.push.PushDeviceTokenUtil
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder
import org.matomo.sdk.extra.TrackHelper
import java.util.Locale

object MatomoTracker {

    const val TAG = "MatomoTracker"
    /**
     * Cached after the first successful build and reused for later screens; stays null while orgId
     * is missing or not positive, so each call retries.
     */
    private var tracker: Tracker? = null
    /**
     * Orders parameters as channel_id, screen, class_id, news_id, then the other keys in the map's
     * iteration order; channel_id defaults to "android". With news_id present all four fixed keys
     * are emitted, missing ones as empty strings; otherwise only present ones are. E.g.
     * {news_id=7} gives [channel_id=android, screen, class_id="", news_id=7], while {a=1} gives
     * [channel_id=android, screen, a=1].
     */
    private fun buildEventParams(screen: String, params: Map<String, String>): List<Pair<String, String>> {
        val safeParams = params.toMutableMap()
        if (!safeParams.containsKey("channel_id")) {
            safeParams["channel_id"] = "android"
        }

        val orderedKeys = arrayOf("channel_id", "screen", "class_id", "news_id")
        val fixedKeysSet = orderedKeys.toSet()
        val result = mutableListOf<Pair<String, String>>()

        if (safeParams.containsKey("news_id")) {
            for (key in orderedKeys) {
                // The screen argument always overrides any "screen" entry in params.
                val value = if (key == "screen") {
                    screen
                } else {
                    safeParams[key].orEmpty()
                }

                result.add(Pair(key, value))
            }
        } else {
            safeParams["screen"] = screen
            for (key in orderedKeys) {
                if (safeParams.containsKey(key)) {
                    val value = safeParams[key].orEmpty()
                    result.add(Pair(key, value))
                }
            }
        }

        // Fixed keys are skipped here because they were already placed above.
        val remainingParams = linkedMapOf<String, String>()
        for ((key, value) in safeParams) {
            if (!fixedKeysSet.contains(key)) {
                remainingParams[key] = value
            }
        }

        for ((key, value) in remainingParams) {
            result.add(Pair(key, value))
        }
        return result
    }

    /**
     * Uppercases only the first character; null or empty input returns an empty string.
     */
    private fun capitalize(value: String?): String {
        if (value.isNullOrEmpty()) {
            return ""
        }
        val first = value[0]
        return if (first.isUpperCase()) {
            value
        } else {
            first.uppercaseChar() + value.substring(1)
        }
    }

    /**
     * Avoids repeating the maker when the model already contains it, ignoring case: maker "foo"
     * with model "Foo X1" gives "Foo X1", and with model "X1" gives "Foo X1".
     */
    private fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val model1 = model.lowercase(Locale.getDefault())
        val manufacturer1 = manufacturer.lowercase(Locale.getDefault())
        return if (model1.contains(manufacturer1)) {
            capitalize(model)
        } else {
            "${capitalize(manufacturer)} $model"
        }
    }

    private fun createTrackHelper(): TrackHelper {
        val helper = TrackHelper.track()
        var userId = ""
        // The user id stays empty when nobody is logged in.
        if (SharedPreferencesTools.isLoggedIn()) {
            userId = SharedPreferencesTools.getUserInfo("uid")
        }
        helper.visitVariables(1, "Userid", userId)
        val deviceInfo = "${getDeviceModel()}|${ComposeBaseApplication.versionName}"
        helper.visitVariables(2, "Platform|App version", deviceInfo)
        val carrierInfo = "${PushDeviceTokenUtil.carrier}|${PushDeviceTokenUtil.accessType}"
        helper.visitVariables(3, "carrier|access", carrierInfo)
        return helper
    }

    private fun getTracker(): Tracker? {
        if (tracker == null) {
            val appConfigFile = AppConfigInstance.appConfigFile
            val orgId = appConfigFile?.orgId
            if (orgId == null || orgId <= 0) {
                return null
            }

            val builder = TrackerBuilder.createDefault("https://analytics.example/matomo.php", orgId)
            builder.setApplicationBaseUrl("https://" + ComposeBaseApplication.appContext!!.resources.getString(R.string.application_name))
            val activity = ComposeBaseApplication.appContext!!
            val newTracker = builder.build(Matomo.getInstance(activity))
            newTracker.setUserId(Tools.getTrackerValue())
            tracker = newTracker
        }
        return tracker
    }

    /**
     * 统计页面
     * @param screenKey 页面key
     * @param params 页面参数
     */
    @JvmOverloads
    fun trackScreen(screenKey: String, params: Map<String, String>? = null) {
        try {
            val currentTracker = getTracker()
            if (currentTracker == null) {
                return
            }

            // Null or empty params send only channel_id and screen.
            if (params.isNullOrEmpty()) {
                trackDefaultScreen(currentTracker, screenKey)
                return
            }

            val helper = createTrackHelper()
            val screen = TrackHelper.Screen(helper, screenKey)
            val dimensions = buildEventParams(screenKey, params)
            // Custom variable slots are 1-based, so list position 0 maps to slot 1. Entries with
            // an empty key or value are skipped but still use their slot, e.g. an empty class_id
            // leaves slot 3 unused.
            for ((index, item) in dimensions.withIndex()) {
                val index2h5 = index + 1
                val key = item.first
                val value = item.second
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue
                }
                screen.variable(index2h5, key, value)
            }
            screen.with(currentTracker)
            dimensions.toString()
        } catch (e: Exception) {
            Logcat.D("tracker onEvent fail")
        }
    }

    /**
     * Same layout buildEventParams yields for a map without extra keys: channel_id in slot 1,
     * screen in slot 2.
     */
    private fun trackDefaultScreen(currentTracker: Tracker, screenKey: String) {
        val helper = createTrackHelper()
        val screen = TrackHelper.Screen(helper, screenKey)
        screen.variable(1, "channel_id", "android")
        screen.variable(2, "screen", screenKey)
        screen.with(currentTracker)
    }

}
