/*
 * Returns one random UUID per installation. It is cached in a static field and stored in the
 * "v6_appinfo" preferences under "uuid", so later processes read the same value.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.v6.sdk.sixrooms.app.GlobleValue;

import java.util.UUID;

/**
 * 应用信息: 本机的唯一标识
 */
public class AppInfoUtils {

	private static String uuid;

	/**
	 * 首次生成后存入偏好设置, 以后返回同一个值
	 */
	public static synchronized String getUUID() {
		if (uuid == null) {
			// With no GlobleValue.mContext yet, the generated value is kept only in memory for
			// this process.
			SharedPreferences prefs = GlobleValue.mContext == null ? null
					: GlobleValue.mContext.getSharedPreferences("v6_appinfo", Context.MODE_PRIVATE);
			uuid = prefs == null ? null : prefs.getString("uuid", null);
			if (uuid == null) {
				uuid = UUID.randomUUID().toString();
				if (prefs != null) {
					prefs.edit().putString("uuid", uuid).commit();
				}
			}
		}
		return uuid;
	}
}
