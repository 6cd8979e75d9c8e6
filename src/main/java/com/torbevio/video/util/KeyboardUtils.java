/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. Hiding needs a window
 * token, taken either from the given view or from the activity's focused view; showing targets a
 * given view.
 */
package com.torbevio.video.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
	/**
	 * Returns the same view so the call can be chained.
	 */
	public static View hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		return view;
	}
	public static void flashKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Shows the keyboard with SHOW_FORCED and then hides it straight away through the view's
		// window token.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * 使键盘隐藏
	 * */
	public static void hideKeyboardFromActivity(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The context must be an Activity; any other context fails this cast with a
		// ClassCastException. Nothing happens when no view has focus.
		View currentFocus = ((Activity) context).getCurrentFocus();
		if (currentFocus != null) {
			IBinder windowToken = currentFocus.getWindowToken();
			if (imm != null && windowToken != null) {
				imm.hideSoftInputFromWindow(windowToken, 0);
			}
		}
	}

	public static void toggleKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// When isActive reports no active view, the keyboard is toggled before showSoftInput
			// is called.
			if (!imm.isActive()) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			imm.showSoftInput(view, 0);
		}
	}
}
