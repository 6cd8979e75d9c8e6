package com.lenovo.anyshare;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Decides whether analytics may run: switched on (Analytics.enabled) and allowed to use the
 * network.
 */
public final class Guard {

	public static boolean isEnabled() {
		return Analytics.enabled;
	}

	public static boolean isPermitted(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isAllowed(Context context) {
		return isEnabled() && isPermitted(context);
	}
}
