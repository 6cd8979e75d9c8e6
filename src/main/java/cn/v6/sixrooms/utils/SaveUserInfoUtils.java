/*
 * Keeps the login ticket and other strings in one private SharedPreferences file. getEncpass
 * returns "" when nothing is stored, which is also the state after clearEncpass. Writes use
 * commit, so they finish before the call returns.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录后的加密票据 (encpass) 等用户信息
 */
public class SaveUserInfoUtils {

	private static final String PREFS = "v6_userinfo";
	private static final String KEY_ENCPASS = "encpass";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getEncpass(Context context) {
		return prefs(context).getString(KEY_ENCPASS, "");
	}

	public static void saveEncpass(Context context, String encpass) {
		saveValue(context, KEY_ENCPASS, encpass);
	}

	public static void clearEncpass(Context context) {
		prefs(context).edit().remove(KEY_ENCPASS).commit();
	}

	/**
	 * Writes to the same file as the ticket, so the key "encpass" would replace it.
	 */
	public static void saveValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}
}
