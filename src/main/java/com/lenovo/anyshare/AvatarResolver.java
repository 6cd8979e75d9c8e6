package com.lenovo.anyshare;

import android.content.Context;

/**
 * Maps an avatar number to its drawable "anyshare_avatar_N" (avatar 0 when N has none).
 */
public final class AvatarResolver {

	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static int resolve(int avatar) {
		int resId = ResourceHelper.getResId(context, "drawable", "anyshare_avatar_" + avatar);
		return resId != 0 ? resId : ResourceHelper.getResId(context, "drawable", "anyshare_avatar_0");
	}
}
