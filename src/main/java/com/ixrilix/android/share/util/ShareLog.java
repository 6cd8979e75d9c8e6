/*
 * Every message goes out under one tag, at debug, info or error level; the two-argument log puts
 * its tag in front of the text.
 */
package com.ixrilix.android.share.util;

import android.util.Log;

/** Log output of the share package. */
public class ShareLog {
	private static final String TAG = "IxrilixShare";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void log(String tag, String msg) {
		Log.i(TAG, tag + " " + msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}
