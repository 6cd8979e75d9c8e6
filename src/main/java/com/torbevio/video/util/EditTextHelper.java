/*
 * Wires a clear button to an EditText: a text watcher and a focus listener toggle the button's
 * visibility, and a click listener empties the field. setPasswordVisible switches between masked
 * and plain text and keeps the cursor at the end.
 */
package com.torbevio.video.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

public class EditTextHelper {
	public interface TextChangeCallback {
		void afterTextChanged(Editable s);
	}

	public static void bindClearButton(EditText editText, View view) {
		bindClearButtonWithCallback(editText, view, null);
	}
	public static void bindClearButtonWithCallback(
			EditText editView, View view, TextChangeCallback callback) {
		TextWatcher watcher = new VisibilityTextWatcher(view, callback);
		OnFocusChangeListener focusListener = new FocusVisibilityListener(view, editView);
		OnClickListener clickListener = new ClearClickListener(view, editView);
		// The click and focus listeners replace any set earlier, while the text watcher is added
		// to the existing ones, so binding the same field twice leaves two watchers.
		view.setOnClickListener(clickListener);
		editView.addTextChangedListener(watcher);
		editView.setOnFocusChangeListener(focusListener);
	}

	public static void setPasswordVisible(EditText editText, boolean visible) {
		if (visible) {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			editText.setSelection(editText.getEditableText().length());
		} else {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			editText.setSelection(editText.getEditableText().length());
		}
	}
}
