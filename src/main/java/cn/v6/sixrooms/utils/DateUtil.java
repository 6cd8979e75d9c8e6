/*
 * Formats an epoch millisecond string, or the current time, as 24-hour "HH:mm" in the default time
 * zone. getHourTime throws NumberFormatException for non-numeric input.
 */
package cn.v6.sixrooms.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间格式
 */
public class DateUtil {

	/**
	 * 毫秒时间戳转为 时:分
	 */
	public static String getHourTime(String millis) {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
	}

	/**
	 * 当前时间的 时:分
	 */
	public static String getHourMinuteCurr() {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
	}
}
