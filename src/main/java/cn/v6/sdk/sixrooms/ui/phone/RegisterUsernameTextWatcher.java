/*
 * Filters the register form's username as it is typed and clears needFullRegister on every change.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 注册用户名输入: 过滤特殊字符; 用户名改变后须重新 perRegister
 */
class RegisterUsernameTextWatcher implements TextWatcher {

	final RegisterFragment fragment;

	RegisterUsernameTextWatcher(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String editText = fragment.usernameEdit.getText().toString();
		String stringFilter = RegisterFragment.stringFilter(editText);
		if (!editText.equals(stringFilter)) {
			// Setting the text fires this watcher again; the nested pass only calls setText again
			// if filtering changes the text once more.
			fragment.usernameEdit.setText(stringFilter);
		}
		// Puts the caret at the end after every change, including edits made in the middle of the
		// text.
		fragment.usernameEdit.setSelection(fragment.usernameEdit.length());
		fragment.needFullRegister = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
