/*
 * Converts between Unix times in seconds and date strings, formatting with a caller pattern in the
 * device's default time zone and parsing only the "yyyy-MM-dd" form.
 */
package cn.com.elrotor.mobile.hnrb.unit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeConvert {
	// 将时间戳转为字符串
	public static String getStrTime(String cc_time, String pattern) {
		String strTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			// A null or non-numeric input throws here and is swallowed below, so the caller gets
			// "".
			Long lcc_time = Long.valueOf(cc_time);
			// Seconds are scaled to the milliseconds Date expects; with a UTC zone, "86400" and
			// "yyyy-MM-dd" give "1970-01-02".
			strTime = sdf.format(new Date(lcc_time * 1000L));

		} catch (Exception e) {
		}
		return strTime;
	}

	public static String getStrTime(long cc_time, String pattern) {
		String strTime = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			strTime = sdf.format(new Date(1000 * cc_time));
		} catch (Exception e) {
		}
		return strTime;
	}

	/**
	 * 将日期类型时间转换为long
	 * 
	 * @param timestamp
	 * @return 如果timestamp是一个日期格式的字符串，将在后台自动将其转变为long形式的秒值
	 */
	public static String convertTimeStemp(String timestamp) {
		String date = "";
		if (null != timestamp && !"".equals(timestamp)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date time;
			try {
				time = format.parse(timestamp);
				// Integer division drops the milliseconds, giving whole seconds as a string; a
				// parse failure leaves the result "".
				date = String.valueOf(time.getTime() / 1000);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
}
