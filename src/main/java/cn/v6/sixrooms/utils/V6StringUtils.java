package cn.v6.sixrooms.utils;

import android.content.Context;

/**
 * The RSA key that unlocks CommonStrs.keys is one of the code's hidden strings: it is not shipped
 * here, so there is none to hand out.
 */
public class V6StringUtils {

	public static String getRSAkey(Context context, String name) {
		return null;
	}
}
