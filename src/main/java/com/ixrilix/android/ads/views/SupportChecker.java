/*
 * Each feature maps to one check: a device feature plus an activity that resolves the matching
 * intent, a granted permission, or the platform version. Features without a case report false.
 */
package com.ixrilix.android.ads.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.ixrilix.android.ads.util.DisplayUtil;
import com.ixrilix.android.ads.util.Feature;

/** Answers mraid.supports(feature) from what the device and the app's permissions allow. */
public class SupportChecker {
	private final Context context;

	public SupportChecker(Context context) {
		this.context = context;
	}

	public boolean isSupported(Feature feature) {
		PackageManager pm = context.getPackageManager();
		switch (feature) {
		case sms:
			// Sms and tel need the telephony feature and an app that handles the sms: or tel: URI.
			return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
					&& handled(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
		case tel:
			return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
					&& handled(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
		case calendar:
			return handled(new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event"));
		case storePicture:
			return DisplayUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		case inlineVideo:
			// Inline video is reported for Honeycomb (API 11) and later.
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
		default:
			return false;
		}
	}

	private boolean handled(Intent intent) {
		// This only resolves the intent: null means no activity would take it, and nothing is
		// started.
		return context.getPackageManager().resolveActivity(intent, 0) != null;
	}
}
