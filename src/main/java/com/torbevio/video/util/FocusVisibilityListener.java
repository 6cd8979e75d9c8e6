/*
 * Shows the stored view only while the EditText has focus and holds text; otherwise the view is
 * INVISIBLE and keeps its layout space.
 */
package com.torbevio.video.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

class FocusVisibilityListener implements View.OnFocusChangeListener {
	private final View view;
	private final EditText editText;

	FocusVisibilityListener(View view, EditText editText) {
		this.view = view;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The argument is the view whose focus changed; the stored view is the one shown or
		// hidden.
		this.view.setVisibility(hasFocus && !TextUtils.isEmpty(editText.getText())
				? View.VISIBLE
				: View.INVISIBLE);
	}
}
