/*
 * Static wrappers over android.util.Log that put one shared prefix before every tag; verbose,
 * debug and logf only forward to v and d.
 */
package com.lenovo.log;

import android.util.Log;

/**
 * Log of the zero-share part: android.util.Log under the tag prefix set by init.
 */
public final class AnalyticsLog {

	private static String prefix = "";

	public static void init(String tagPrefix) {
		// A null prefix becomes "" so that tags never begin with the text "null".
		prefix = tagPrefix == null ? "" : tagPrefix;
	}

	public static void v(String tag, String msg) {
		Log.v(prefix + tag, msg);
	}

	public static void verbose(String tag, String msg) {
		v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(prefix + tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	/**
	 * Formats before logging, so a format that does not match args throws here and nothing is
	 * logged.
	 */
	public static void logf(String tag, String format, Object... args) {
		d(tag, String.format(format, args));
	}

	public static void i(String tag, String msg) {
		Log.i(prefix + tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(prefix + tag, msg);
	}

	public static void w(String tag, Throwable e) {
		Log.w(prefix + tag, e);
	}

	public static void e(String tag, String msg) {
		Log.e(prefix + tag, msg);
	}

	public static void e(String tag, String msg, Throwable e) {
		Log.e(prefix + tag, msg, e);
	}
}
