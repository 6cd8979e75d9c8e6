/*
 * Converts dip to pixels at a density, rounding half up: 3 dip at density 1.5 gives 4.5 + 0.5, so
 * 5 px.
 */
package com.ixrilix.android.share.util;

import android.content.Context;

/** Screen density and dip conversion. */
public class ShareUtils {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dipToPx(int dip, float density) {
		return (int) (dip * density + 0.5f);
	}
}
