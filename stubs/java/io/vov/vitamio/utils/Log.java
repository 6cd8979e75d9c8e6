package io.vov.vitamio.utils;

/** Stand-in for Vitamio's log helper (the Vitamio renderer is not available here): hands on to android.util.Log. */
public class Log {
	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}
}
