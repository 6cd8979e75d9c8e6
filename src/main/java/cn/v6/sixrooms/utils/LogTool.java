/*
 * Wraps Android logging behind per-level checks against LOG_LEVEL, plus two helpers that log at
 * info level without any check.
 */
package cn.v6.sixrooms.utils;

import android.util.Log;

public class LogTool {

	public static int VERBOSE = 5;
	public static int DEBUG = 4;
	public static int INFO = 3;
	public static int WARN = 2;
	public static int ERROR = 1;
	/**
	 * Every level is at least 1, so no check like VERBOSE < 0 passes. v, d, tagged i, w and e log
	 * nothing unless the public level fields are changed.
	 */
	public static final int LOG_LEVEL = 0;
	
	public static void v(String tag, String s) {
		if (VERBOSE < LOG_LEVEL) {
			Log.v(tag, s);
		}
	}

	public static void d(String tag, String s) {
		if (DEBUG < LOG_LEVEL) {
			Log.d(tag, s);
		}
	}

	public static void i(String tag, String s) {
		if (INFO < LOG_LEVEL) {
			Log.i(tag, s);
		}
	}
	
	public static void i(String msg) {
		Log.i("SDK", msg);
	}
	
	public static void login(String s) {
		Log.i("Login", s);
	}

	public static void w(String tag, String s) {
		if (WARN < LOG_LEVEL) {
			Log.w(tag, s);
		}
	}

	public static void e(String tag, String s) {
		if (ERROR < LOG_LEVEL) {
			Log.e(tag, s);
		}
	}

}
