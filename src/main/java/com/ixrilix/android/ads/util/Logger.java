/*
 * Thin wrappers over android.util.Log that write debug, info and warning lines under one shared
 * tag.
 */
package com.ixrilix.android.ads.util;

import android.util.Log;

/** Log output of the ad library. */
public final class Logger {
	private static final String TAG = "IxrilixAds";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}
}
