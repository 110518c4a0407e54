/*
 * Records short-video playback failures. Each failure goes to the monitor service as an event and
 * is turned into a log string. Once ten or more failures have happened without reaching the
 * playing state, each one is also appended to a diagnostic file in app storage.
 * onPlaybackStateChanged and reportFailure update the same unsynchronized counters, and the retry
 * count follows only the most recently reported URL.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import android.content.Context

import cn.com.elrotor.mobile.common.services.MonitorParams
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.videoplayer.core.PlaybackState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerUiState

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.security.MessageDigest
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShortVideoPlaybackFailureReporter(
    private val appContext: Context,
) {
    /** URL 变化时重置的重试计数。 */
    private var lastUrl: String? = null
    /**
     * Counts failures for lastUrl only. Entering playback does not reset it; only a different URL
     * does.
     */
    private var retryCount = 0

    /** 连续失败计数（跨视频累计），进入播放状态时重置。 */
    private var consecutiveFailures = 0

    /** 播放状态变化时调用，进入播放状态时重置连续失败计数。 */
    fun onPlaybackStateChanged(playbackState: PlaybackState) {
        if (playbackState == PlaybackState.PLAYING) {
            consecutiveFailures = 0
        }
    }

    /** 错误上报入口。 */
    suspend fun reportFailure(
        newsId: String,
        sourceUrl: String,
        uiState: VideoPlayerUiState,
    ) {
        // URL 变化 → 重置重试计数
        if (lastUrl != sourceUrl) {
            lastUrl = sourceUrl
            retryCount = 0
        }
        // The record stores the value before the increment, while willAutoSkip tests the value
        // after it. For five failures on one URL, retryCount reads 0, 1, 2, 3, 3 and willAutoSkip
        // reads false, false, false, true, true.
        val currentRetry = retryCount
        retryCount++
        consecutiveFailures++

        val record =
            FailureRecord(
                newsId = newsId,
                sourceUrl = sourceUrl,
                errorCode = uiState.errorCode.orEmpty(),
                errorMessage = uiState.errorMessage.orEmpty(),
                causeClassName = uiState.errorCauseClassName.orEmpty(),
                httpStatusCode = uiState.httpStatusCode,
                retryCount = currentRetry.coerceIn(0, 3),
                willAutoSkip = retryCount > 3,
                consecutiveFailures = consecutiveFailures,
                networkType = queryNetworkType(appContext),
            )

        // 第一层：Attribute 上报到监控平台
        reportToMonitor(record)

        // 第二层：结构化日志
        record.toLogString()

        // 第三层：本地诊断日志（连续 10 次失败）
        if (consecutiveFailures >= 10) {
            // Because the check is >=, every later failure is also written until a PLAYING state
            // resets the count. The returned Result is not inspected.
            appendLocalDiagnosticLog(record)
        }
    }

    private fun reportToMonitor(record: FailureRecord) {
        // Any exception from the monitor service or from building the parameters is caught and
        // dropped, so it never leaves reportFailure.
        runCatching {
            SPIInstance.getMonitorService().onEvent(
                EVENT_ID,
                MonitorParams.create().apply {
                    put("news_id", record.newsId)
                    put("url_host", record.host)
                    put("url_path_hash", record.pathHash)
                    put("error_code", record.errorCode)
                    put("error_cause", record.causeClassName)
                    put("error_message", record.truncatedMessage)
                    // A missing HTTP status is sent as an empty string rather than left out.
                    put("http_status", record.httpStatusCode?.toString().orEmpty())
                    put("network_type", record.networkType)
                    put("retry_count", record.retryCount.toString())
                    put("will_auto_skip", record.willAutoSkip.toString())
                    put("consecutive_failures", record.consecutiveFailures.toString())
                },
            )
        }
    }

    /** 本地诊断日志写入器（IO 调度器，带 append 模式）。 */
    private suspend fun appendLocalDiagnosticLog(record: FailureRecord): Result<Unit> =
        withContext(Dispatchers.IO) {
            // File work runs on the IO dispatcher, and runCatching turns IO errors into a failed
            // Result.
            runCatching {
                val logDir = File(appContext.filesDir, "short_video_diagnostics")
                // If the directory is missing and cannot be created, the block ends successfully
                // without writing anything.
                if (!logDir.exists() && !logDir.mkdirs()) return@runCatching
                val logFile = File(logDir, "playback_failures.jsonl")
                // The file is opened in append mode, so each call adds one line and keeps earlier
                // records. use closes the writer even if writing throws.
                FileOutputStream(logFile, true).bufferedWriter(Charsets.UTF_8).use { writer ->
                    writer.append(record.toJson())
                    writer.newLine()
                }
            }
        }

    companion object {
        private const val EVENT_ID = "short_video_playback_failure"
    }
}

// 短视频播放失败上报相关常量
const val PLAYBACK_FAILURE_EVENT_NAME = "short_video_playback_failure"
const val PLAYBACK_FAILURE_EVENT_TYPE = "ShortVideoPlaybackFailure"
const val PLAYBACK_FAILURE_MAX_RETRIES = 3
const val PLAYBACK_FAILURE_MAX_RECORDS = 10

// ---- 网络类型查询（需 Context） ----

internal fun queryNetworkType(context: Context): String {
    // Returns unknown when no ConnectivityManager is available, and offline when there is no
    // active network or the network has no capabilities.
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        ?: return "unknown"
    val network = cm.activeNetwork ?: return "offline"
    val capabilities = cm.getNetworkCapabilities(network) ?: return "offline"
    // The checks run in this order, so a network that reports both Wi-Fi and cellular transport is
    // labelled wifi.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        else -> "other"
    }
}

// ---- 工具函数 ----

/** SHA-256 哈希，输出小写十六进制字符串 */
internal fun sha256Hex(input: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
    // Every byte, negative ones included, becomes exactly two hex digits, so the 32-byte digest
    // gives 64 characters.
    return hash.joinToString("") { "%02x".format(it) }
}

/** 转义 JSON 字符串中的特殊字符 */
internal fun String.escapedJson(): String {
    // Backslashes are doubled first. If this ran later it would double the escapes just added too,
    // turning a"b into a\\"b instead of a\"b.
    return this
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
}
