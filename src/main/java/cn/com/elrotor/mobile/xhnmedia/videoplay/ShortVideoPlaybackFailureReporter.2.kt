package cn.com.elrotor.mobile.xhnmedia.videoplay

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.security.MessageDigest

// 短视频播放失败上报相关常量
const val PLAYBACK_FAILURE_EVENT_NAME = "short_video_playback_failure"
const val PLAYBACK_FAILURE_EVENT_TYPE = "ShortVideoPlaybackFailure"
const val PLAYBACK_FAILURE_MAX_RETRIES = 3
const val PLAYBACK_FAILURE_MAX_RECORDS = 10

// ---- 网络类型查询（需 Context） ----

private fun getNetworkType(context: Context): String {
    // A missing connectivity service reports "unknown". No active network, or no capabilities for
    // it, counts as "offline".
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return "unknown"
    val network = cm.activeNetwork ?: return "offline"
    val capabilities = cm.getNetworkCapabilities(network) ?: return "offline"
    // Checks run in this order, so a network with both Wi-Fi and cellular transports reports
    // "wifi".
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        else -> "other"
    }
}

// ---- 工具函数 ----

/** SHA-256 哈希，输出小写十六进制字符串 */
private fun hashSha256(input: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
    // Each of the 32 digest bytes becomes two hex digits, so the result is always 64 characters.
    return hash.joinToString("") { "%02x".format(it) }
}

/** 转义 JSON 字符串中的特殊字符 */
private fun escapeForJson(str: String): String {
    // Backslashes are replaced first. Doing it later would double the backslashes added for quotes
    // and newlines.
    return str
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
}
