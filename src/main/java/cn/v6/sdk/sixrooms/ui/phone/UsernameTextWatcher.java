/*
 * Filters the login username as it is typed and clears hasPerLogin on every change.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登录用户名输入: 过滤特殊字符; 用户名改变后须重新 perLogin
 */
class UsernameTextWatcher implements TextWatcher {

	final LoginFragment fragment;

	UsernameTextWatcher(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String editText = fragment.etUsername.getText().toString();
		String stringFilter = LoginFragment.stringFilter(editText);
		if (!editText.equals(stringFilter)) {
			// setText re-enters this watcher; the nested pass only calls setText again if
			// filtering changes the text once more.
			fragment.etUsername.setText(stringFilter);
		}
		fragment.etUsername.setSelection(fragment.etUsername.length());
		// Any edit, even one the filter undoes, marks the pre-login step as needing to run again.
		fragment.hasPerLogin = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
