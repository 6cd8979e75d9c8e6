package com.torbevio.video.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

	/** null, or a text of length 0 (an Editable or any object by its toString()). */
	public static boolean isEmpty(Object text) {
		return text == null || text.toString().length() == 0;
	}

	/** null, or a text of spaces only. */
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** 毫秒 -> "mm:ss"，满一小时为 "h:mm:ss" */
	public static String generateTime(long millis) {
		long totalSeconds = millis / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/** 毫秒时间 -> "yyyy-MM-dd HH:mm" */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
	}

	/**
	 * 评分等级：8 分及以上为 1，6 分及以上为 2，其余正分为 3；空或无法解析的评分为 0（不显示）
	 */
	public static int getRatingLevel(String rating) {
		float score;
		try {
			score = Float.parseFloat(rating.trim());
		} catch (RuntimeException e) {
			return 0;
		}
		if (score >= 8) {
			return 1;
		} else if (score >= 6) {
			return 2;
		} else if (score > 0) {
			return 3;
		}
		return 0;
	}
}
