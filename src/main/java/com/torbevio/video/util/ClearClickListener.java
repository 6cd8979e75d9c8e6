/*
 * Empties the bound EditText on click, but only when the click comes from the exact view it was
 * built with.
 */
package com.torbevio.video.util;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {
	private final View view;
	private final EditText editText;

	ClearClickListener(View view, EditText editText) {
		this.view = view;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// Compared by identity, not by equals.
		if (v == view) {
			editText.getEditableText().clear();
		}
	}
}
