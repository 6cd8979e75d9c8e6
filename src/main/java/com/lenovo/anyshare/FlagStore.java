/*
 * Reads and writes boolean flags in the private anyshare_settings preferences; a missing key
 * yields the given default.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the zero-share preferences.
 */
public class FlagStore {

	private final SharedPreferences prefs;

	public FlagStore(Context context) {
		prefs = context.getSharedPreferences("anyshare_settings", Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		// Commit writes synchronously, so the flag is persisted when this returns.
		prefs.edit().putBoolean(key, value).commit();
	}
}
