package com.ixrilix.android.ads.util;

import com.ixrilix.android.ads.views.IntCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * What the ad page gave to share (share / setShareContent), the share targets the app offers in
 * the ad browser, and the way back for a share's result: the app calls onShareResult() and the
 * open ad browser tells the page.
 */
public final class ShareHelper {
	private static String shareContent;
	private static final List<ShareItem> shareItems = new ArrayList<ShareItem>();
	private static IntCallback resultCallback;

	public static synchronized void saveShareContent(String content) {
		shareContent = content;
	}

	public static synchronized String getShareContent() {
		return shareContent;
	}

	public static synchronized void addShareItem(ShareItem item) {
		shareItems.add(item);
	}

	public static synchronized List<ShareItem> getShareItems() {
		return new ArrayList<ShareItem>(shareItems);
	}

	public static synchronized void setResultCallback(IntCallback callback) {
		resultCallback = callback;
	}

	public static void onShareResult(int result) {
		IntCallback callback = resultCallback;
		if (callback != null) {
			callback.onIntResult(result);
		}
	}
}
