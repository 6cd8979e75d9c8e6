package com.ixrilix.android.ads.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** Sizes and the device facts the ad page is told about. */
public final class DisplayUtil {

	public static int pxToDip(int px, float scale) {
		return (int) (px / scale + 0.5f);
	}

	public static int dipToPx(int dip, float scale) {
		return (int) (dip * scale + 0.5f);
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The wifi MAC address, or "" when it can't be read. */
	public static String getMac(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** The IMEI, or "" when it can't be read. */
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** The advertising id: "", as no advertising-id service is linked into the app. */
	public static String getAaid(Context context) {
		return "";
	}

	/** "wifi", "mobile"... (the active network's type name, lower case), or "none". */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? "none" : info.getTypeName().toLowerCase(Locale.ROOT);
	}

	/** The operator's MCC+MNC, or "". */
	public static String getMnc(Context context) {
		try {
			String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}
}
