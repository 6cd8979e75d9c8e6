package cn.v6.sixrooms.utils;

import android.os.Build;

/**
 * 系统版本
 */
public class SDKVersionUtils {

	/** The API level of the Android the app runs on. */
	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}
}
