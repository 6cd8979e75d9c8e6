package com.lenovo.anyshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The local user's nickname and avatar, kept in the zero-share preferences and cached until
 * clear().
 */
public final class UserProfile {

	private static String nickName;
	private static int avatar = -1;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("anyshare_settings", Context.MODE_PRIVATE);
	}

	/** The device model until the user picks a nickname. */
	public static String getNickName(Context context) {
		if (nickName == null) {
			nickName = prefs(context).getString("nick_name", Build.MODEL);
		}
		return nickName;
	}

	public static int getAvatar(Context context) {
		if (avatar < 0) {
			avatar = prefs(context).getInt("avatar", 0);
		}
		return avatar;
	}

	public static void set(Context context, String name) {
		nickName = name;
		prefs(context).edit().putString("nick_name", name).commit();
	}

	public static void set(Context context, int avatarId) {
		avatar = avatarId;
		prefs(context).edit().putInt("avatar", avatarId).commit();
	}

	public static void clear() {
		nickName = null;
		avatar = -1;
	}
}
