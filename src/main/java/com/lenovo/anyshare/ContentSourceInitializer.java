package com.lenovo.anyshare;

import android.content.Context;
import android.os.Environment;

/**
 * Keys the local source by the storage it reads, so a changed storage gets a source of its own.
 */
public final class ContentSourceInitializer {

	public static void initialize(Context context) {
		ContentSourceConfig.key = "local:" + Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static void release(Context context) {
		ContentSourceConfig.key = "local";
	}
}
