package com.ixrilix.android.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts the clicks on each share target (per item id, in the app's preferences) and keeps the last one. */
public final class ShareTracker {
	private static int lastItem = -1;

	public static void trackClick(Context context, int itemId) {
		lastItem = itemId;
		SharedPreferences sp = context.getSharedPreferences("ixrilix_ads_share", Context.MODE_PRIVATE);
		String key = "clicks_" + itemId;
		sp.edit().putInt(key, sp.getInt(key, 0) + 1).commit();
		Logger.info("share click " + itemId);
	}

	public static int getLastItem() {
		return lastItem;
	}
}
