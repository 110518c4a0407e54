/*
 * Converts timestamps to epoch milliseconds and returns 0 whenever the input can't be used.
 * parseTimestamp trims the text and sends whole numbers through toMillis; anything else it tries
 * as a strict yyyy-MM-dd date. toMillis treats small positive values as seconds.
 */
package cn.com.elrotor.mobile.common.analytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class QuickTrackingTimestampKt {
    /**
     * Values below this count as seconds, so 1700000000 becomes 1700000000000, while 1700000000000
     * is kept as is.
     */
    public static final long SECONDS_THRESHOLD = 100000000000L;
    public static final long MILLIS_PER_SECOND = 1000L;

    /**
     * 转换为毫秒；非正数返回0，小于阈值的值按秒处理
     */
    public static final long toMillis(@Nullable Long value) {
        long millis = 0L;
        if (value != null) {
            if (value.longValue() <= 0L) {
                value = null;
            }
            if (value != null) {
                millis = value;
                if (millis < SECONDS_THRESHOLD) {
                    // Inputs reaching here are below 1e11, so the product stays under 1e14 and
                    // cannot overflow.
                    millis *= MILLIS_PER_SECOND;
                }
            }
        }
        return millis;
    }

    /**
     * 解析数字时间戳或 yyyy-MM-dd 日期，失败返回0
     */
    public static final long parseTimestamp(@Nullable String value) {
        String str;
        if (value == null) {
            str = null;
        } else {
            str = StringsKt.trim(value).toString();
        }
        String normalized = str;
        if (normalized == null) {
            normalized = "";
        }
        if (StringsKt.isBlank(normalized)) {
            return 0;
        }
        // A signed number such as -5 is accepted here, and toMillis then returns 0 for it.
        Long digits = StringsKt.toLongOrNull(normalized);
        if (digits != null) {
            return toMillis(Long.valueOf(digits.longValue()));
        }
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13. A parsed day maps
            // to midnight in the device's default time zone.
            format.setLenient(false);
            Date parse = format.parse(normalized);
            if (parse == null) {
                return 0;
            }
            return parse.getTime();
        } catch (Throwable th) {
            return 0;
        }
    }
}
