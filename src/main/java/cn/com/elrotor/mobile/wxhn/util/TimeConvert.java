package cn.com.elrotor.mobile.wxhn.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Unix times (seconds) as text in a pattern. */
public class TimeConvert {
    public static String getStrTime(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /** The same for a time given as text; the text itself when it is no number. */
    public static String getStrTime(String seconds, String pattern) {
        try {
            return getStrTime(Long.parseLong(seconds.trim()), pattern);
        } catch (RuntimeException e) {
            return seconds;
        }
    }
}
