package cn.com.elrotor.mobile.base.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Dates of calendar events. */
public class CalendarUtil {
    /** The time of [date] (written in [format]) in milliseconds, as text; "0" when it cannot be read. */
    public static String date2TimeStamp(String date, String format) {
        if (date == null || format == null) {
            return "0";
        }
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }
}
