/*
 * Writes each message to logcat at error level and also stores it through a new LogStore; it takes
 * either a tag and message or a ready LogModels.
 */
package com.torbevio.video.util;

import android.util.Log;

import com.torbevio.video.model.LogModels;

public class LogHelper {
	public final static boolean DEBUG = true;
	public static void log(String tag, String message) {
		// Locks on the tag string itself, so calls passing the same String instance, such as one
		// literal, run one at a time.
		synchronized (tag) {
			Log.e(tag, message);

			LogStore store = new LogStore();
			LogModels info = new LogModels(tag, message);
			store.write(info);
		}
	}

    public static void storeLog(LogModels logModels) {
        LogStore store = new LogStore();
        store.write(logModels);
    }
}
