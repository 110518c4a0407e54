package cn.com.elrotor.mobile.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times of the server (unix seconds) as the lists and pages show them: a pattern, or the time since
 * ("刚刚", "5分钟前", "3小时前", then the date).
 */
object DateUtil {
    private const val MINUTE = 60L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    private fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    @JvmStatic
    fun getStrTime(seconds: Long, pattern: String): String = format(pattern, Date(seconds * 1000))

    @JvmStatic
    @JvmOverloads
    fun formatTime(seconds: Long, pattern: String = "yyyy-MM-dd HH:mm"): String = getStrTime(seconds, pattern)

    @JvmStatic
    fun formatDate(seconds: Long): String = getStrTime(seconds, "yyyy-MM-dd")

    @JvmStatic
    fun formatDateTime(date: Date): String = format("yyyy-MM-dd HH:mm", date)

    @JvmStatic
    fun formatForTimeLineView(date: Date): String = format("MM-dd HH:mm", date)

    @JvmStatic
    fun getMonAndDay(seconds: Long): String = getStrTime(seconds, "MM月dd日")

    @JvmStatic
    fun getHourAndMin(seconds: Long): String = getStrTime(seconds, "HH:mm")

    /** The current time in unix seconds, as text. */
    @JvmStatic
    fun getTimestamp(): String = (System.currentTimeMillis() / 1000).toString()

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    @JvmStatic
    fun formatSeconds(seconds: Long): String {
        val h = seconds / HOUR
        val m = seconds % HOUR / MINUTE
        val s = seconds % MINUTE
        return if (h > 0) String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) else String.format(Locale.CHINA, "%02d:%02d", m, s)
    }

    /** The time since: under a minute "刚刚", then minutes, then hours; from a day on the date ("MM-dd" this year). Empty for no time. */
    @JvmStatic
    fun getTimeAgo(seconds: Long): String {
        if (seconds <= 0) return ""
        val passed = System.currentTimeMillis() / 1000 - seconds
        return when {
            passed < MINUTE -> "刚刚"
            passed < HOUR -> "${passed / MINUTE}分钟前"
            passed < DAY -> "${passed / HOUR}小时前"
            isThisYear(seconds) -> getStrTime(seconds, "MM-dd")
            else -> getStrTime(seconds, "yyyy-MM-dd")
        }
    }

    /** As [getTimeAgo] within a day; older times as the full date. */
    @JvmStatic
    fun getTimeAgoLimit24Hours(seconds: Long): String {
        if (seconds <= 0) return ""
        return if (System.currentTimeMillis() / 1000 - seconds < DAY) getTimeAgo(seconds) else formatDate(seconds)
    }

    @JvmStatic
    fun getTimeAgoLimit24HoursToAudio(seconds: Long?): String = getTimeAgoLimit24Hours(seconds ?: 0L)

    @JvmStatic
    fun formatListTime(seconds: Long): String = getTimeAgo(seconds)

    @JvmStatic
    fun formatPublishTime(seconds: Long): String = getTimeAgo(seconds)

    private fun isThisYear(seconds: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
    }
}
