/*
 * Returns the running device's Android API level.
 */
package cn.v6.sixrooms.utils;

import android.os.Build;

/**
 * 系统 SDK 版本
 */
public class SDKVersionUtils {

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}
}
