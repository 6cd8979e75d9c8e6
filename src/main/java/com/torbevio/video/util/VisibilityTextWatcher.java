/*
 * After each edit, hides the bound view when the text is empty and shows it otherwise, then passes
 * the Editable on to the optional callback.
 */
package com.torbevio.video.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class VisibilityTextWatcher implements TextWatcher {
	private final View view;
	private final EditTextHelper.TextChangeCallback callback;

	VisibilityTextWatcher(View view, EditTextHelper.TextChangeCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Ignore
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Ignore
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE, so the view keeps its place in the layout.
		view.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
		if (callback != null) {
			callback.afterTextChanged(s);
		}
	}
}
