package com.lenovo.anyshare;

import android.content.Context;

/**
 * Finds a resource of the host app by type and name, 0 when it has none.
 */
public final class ResourceHelper {

	public static int getResId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
