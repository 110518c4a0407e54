package cn.com.elrotor.mobile.base.util;

import android.text.TextUtils;

/**
 * Times of the older pages (seconds since 1970, as numbers or text), shown with the app's
 * {@link cn.com.elrotor.mobile.common.utils.DateUtil}.
 */
public final class DateUtil {
    private DateUtil() {
    }

    /** "刚刚", "5分钟前" ... as the app shows list times. */
    public static String getTimeAgo(long seconds) {
        return cn.com.elrotor.mobile.common.utils.DateUtil.INSTANCE.getTimeAgo(seconds);
    }

    public static String getTimeAgo(String seconds) {
        return TextUtils.isEmpty(seconds) ? "" : getTimeAgo(Long.parseLong(seconds.trim()));
    }

    /** The date and time, "yyyy-MM-dd HH:mm". */
    public static String getStrTime(long seconds) {
        return cn.com.elrotor.mobile.common.utils.DateUtil.INSTANCE.formatTime(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String getStrTime(String seconds) {
        return TextUtils.isEmpty(seconds) ? "" : getStrTime(Long.parseLong(seconds.trim()));
    }

    /** Now, in seconds, as text (request time stamps). */
    public static String getTime() {
        return cn.com.elrotor.mobile.common.utils.DateUtil.INSTANCE.getTimestamp();
    }
}
