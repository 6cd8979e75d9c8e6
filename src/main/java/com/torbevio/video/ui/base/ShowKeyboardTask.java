/*
 * Runnable that BaseActivity.showKeyboardDelayed posts. It toggles the soft keyboard through the
 * activity's InputMethodManager, so a keyboard that is already showing gets hidden instead.
 */
package com.torbevio.video.ui.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
	final BaseActivity activity;

	ShowKeyboardTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
