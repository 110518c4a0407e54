/*
 * Turns one video playback failure into a redacted record that can be written as a single log line
 * or as a JSON object. The source URL is parsed once into parsedUri, and host and pathHash read
 * only from it, so the query string never reaches output. truncatedMessage replaces http(s) URLs
 * in the error message before cutting it to 300 characters. toLogString and toJson both read these
 * derived properties instead of sourceUrl or errorMessage.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay

import android.net.Uri

/**
 * 视频播放failure的脱敏record。
 *
 * 脱敏：
 *  - [sourceUrl] 拆成 [host] + [pathHash]，query参数整段丢掉
 *  - [errorMessage] 把 URL 子串替换为占位符并截断后再记录
 *  - 其他字段（错误码、cause class、recover 次数、是否自动跳过）保留
 */
data class FailureRecord(
    val newsId: String,
    val sourceUrl: String,
    val errorCode: String,
    val errorMessage: String,
    val causeClassName: String,
    val httpStatusCode: Int?,
    val retryCount: Int,
    val willAutoSkip: Boolean,
    val consecutiveFailures: Int,
    val networkType: String
) {
    /**
     * runCatching turns a parse exception into null; host is then empty and pathHash is computed
     * over an empty path.
     */
    private val parsedUri: Uri? = runCatching { Uri.parse(sourceUrl) }.getOrNull()

    /** 只记录 host，不记录 path/query。 */
    val host: String
        get() = parsedUri?.host.orEmpty()

    /** path 的哈希值，便于跨记录对照同一URL但不暴露真实路径。 */
    val pathHash: String
        get() = sha256Hex(parsedUri?.path.orEmpty())

    /** 截断到 300 字，且URL子串已被替换为 [url]。 */
    val truncatedMessage: String
        get() = Regex("https?://\\S+").replace(errorMessage, "[url]").take(300)

    /**
     * 生成单行紧凑的log字符串。
     * 不含原始URL。
     */
    fun toLogString(): String =
        "newsId=$newsId host=$host pathHash=$pathHash code=$errorCode cause=$causeClassName " +
            "http=$httpStatusCode network=$networkType retry=$retryCount autoSkip=$willAutoSkip " +
            "consecutive=$consecutiveFailures message=$truncatedMessage"

    /**
     * 输出JSON风格 string。字段名snake_case，无原始 URL。
     */
    fun toJson(): String {
        val safeNewsId = newsId.escapedJson()
        val safeHost = host.escapedJson()
        val safePath = pathHash
        val safeCode = errorCode.escapedJson()
        val safeCauseClass = causeClassName.escapedJson()
        val safeMessage = truncatedMessage.escapedJson()
        // A missing status is written as a bare JSON null, not a quoted string; 404 becomes
        // "http_status":404.
        val safeHttp = httpStatusCode?.toString() ?: "null"
        val safeNetwork = networkType.escapedJson()
        // The record stores no time, so this is taken when toJson runs and equal records serialize
        // differently.
        val timestampMs = System.currentTimeMillis()
        return buildString {
            append("{")
            append("\"news_id\":\"").append(safeNewsId).append("\",")
            append("\"url_host\":\"").append(safeHost).append("\",")
            append("\"url_path_hash\":\"").append(safePath).append("\",")
            append("\"error_code\":\"").append(safeCode).append("\",")
            append("\"error_cause\":\"").append(safeCauseClass).append("\",")
            append("\"error_message\":\"").append(safeMessage).append("\",")
            append("\"http_status\":").append(safeHttp).append(",")
            append("\"network_type\":\"").append(safeNetwork).append("\",")
            // Numbers and booleans go in unquoted, e.g. "will_auto_skip":true.
            append("\"retry_count\":").append(retryCount).append(",")
            append("\"will_auto_skip\":").append(willAutoSkip).append(",")
            append("\"consecutive_failures\":").append(consecutiveFailures).append(",")
            // The last field has no trailing comma, so the closing brace follows directly.
            append("\"timestamp_ms\":").append(timestampMs)
            append("}")
        }
    }
}
