/*
 * Normalises timestamps to epoch milliseconds: toMillis scales second-sized values up, and
 * parseTimestamp sends numeric text through it, otherwise tries a strict yyyy-MM-dd parse and
 * returns 0 on blank or unparsable input.
 */
package cn.com.elrotor.mobile.common.analytics

import java.text.SimpleDateFormat
import java.util.Locale

const val SECONDS_THRESHOLD = 100000000000L
const val MILLIS_PER_SECOND = 1000L

/**
 * 转换为毫秒；非正数返回0，小于阈值的值按秒处理
 */
fun toMillis(value: Long?): Long {
    // Zero and negative values yield 0.
    if (value == null || value <= 0L) return 0L
    // For example, 1700000000 is below the threshold, so it becomes 1700000000000; values from
    // 100000000000 upward are taken as milliseconds already and pass unchanged.
    return if (value < SECONDS_THRESHOLD) value * MILLIS_PER_SECOND else value
}

/**
 * 解析数字时间戳或 yyyy-MM-dd 日期，失败返回0
 */
fun parseTimestamp(value: String?): Long {
    val normalized = value?.trim().orEmpty()
    if (normalized.isBlank()) return 0
    normalized.toLongOrNull()?.let { return toMillis(it) }
    return try {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        format.isLenient = false
        format.parse(normalized)?.time ?: 0
    } catch (th: Throwable) {
        0
    }
}
