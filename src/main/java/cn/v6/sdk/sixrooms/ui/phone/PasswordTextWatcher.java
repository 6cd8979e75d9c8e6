/*
 * Keeps the login password limited to what LoginFragment.stringFilter allows, rewriting the field
 * whenever filtering changes its text.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录密码输入: 过滤特殊字符
 */
class PasswordTextWatcher implements TextWatcher {

	final LoginFragment fragment;

	PasswordTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String editText = fragment.etPassword.getText().toString();
		String stringFilter = LoginFragment.stringFilter(editText);
		// Comparing first avoids calling setText when nothing changed, since setText would fire
		// this watcher again.
		if (!editText.equals(stringFilter)) {
			fragment.etPassword.setText(stringFilter);
		}
		// Moves the cursor back to the end, because setText resets it.
		fragment.etPassword.setSelection(fragment.etPassword.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
