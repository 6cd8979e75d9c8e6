/*
 * Holds small shared helpers: undoing HTML escapes, blank and null checks, dismissing one shared
 * progress dialog, and clearing the login when a session is reported invalid.
 */
package cn.v6.sixrooms.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;

/**
 * 通用工具
 */
public class Utility {

	static Dialog progressDialog;

	/**
	 * 还原服务器转义的 HTML 字符
	 */
	public static String Utility(String s) {
		// "&amp;" is replaced last, so doubly escaped text is undone only once: "&amp;lt;" becomes
		// "&lt;", not "<".
		return s.replace("&quot;", "\"").replace("&#039;", "'").replace("&#39;", "'")
				.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	public static boolean ifNullStr(String s) {
		// Whitespace-only strings and the literal "null" count as empty, as well as null.
		return s == null || s.trim().length() == 0 || "null".equals(s);
	}

	public static boolean ifNullObject(Object o) {
		return o == null;
	}

	public static void cancleProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The reference is cleared even when the dialog was not showing.
		progressDialog = null;
	}

	/**
	 * 登录失效 (203): 清除登录信息并提示重新登录
	 */
	public static void dealException(Activity activity) {
		SaveUserInfoUtils.clearEncpass(activity);
		GlobleValue.setUserBean(null);
		GlobleValue.mLogined = false;
		Toast.makeText(activity, activity.getString(R.string.tip_shot_off_errro_str), Toast.LENGTH_SHORT).show();
	}
}
