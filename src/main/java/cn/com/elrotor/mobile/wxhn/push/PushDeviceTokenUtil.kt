package cn.com.elrotor.mobile.wxhn.push

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools

/**
 * The device token the UMeng push service gave this install (saved when registration succeeds,
 * see UPushConfig), with the carrier and access type the push and statistics reports carry.
 */
class PushDeviceTokenUtil private constructor() {

    fun pushDeviceToken(): String = getDeviceToken()

    companion object {
        private const val DEVICE_TOKEN_KEY = "umeng_push_device_token"

        @JvmStatic
        val instance: PushDeviceTokenUtil = PushDeviceTokenUtil()

        /** 运营商名称 */
        @JvmStatic
        var carrier: String = ""
            private set

        /** 接入方式：wifi / mobile / 空 */
        @JvmStatic
        var accessType: String = ""
            private set

        /**
         * Reads the carrier and the current access type once at start-up (main process).
         */
        @JvmStatic
        fun prepare() {
            val context = ComposeBaseApplication.appContext ?: return
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            carrier = telephony?.networkOperatorName.orEmpty()
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
            accessType = when {
                capabilities == null -> ""
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
                else -> ""
            }
        }

        @JvmStatic
        fun getDeviceToken(): String = SharedPreferencesTools.getString(DEVICE_TOKEN_KEY, "")

        @JvmStatic
        fun saveDeviceToken(deviceToken: String?) {
            SharedPreferencesTools.saveString(DEVICE_TOKEN_KEY, deviceToken.orEmpty())
        }
    }
}
