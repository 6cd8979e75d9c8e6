/*
 * On each text change, passes the password field's text through RegisterFragment.stringFilter,
 * writes the result back only when it differs, and then moves the cursor to the end.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 过滤输入字符回调
 */
class UsernameFilterWatcher implements TextWatcher {
	final RegisterFragment fragment;

	UsernameFilterWatcher(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String editText = fragment.passwordEdit.getText().toString();
		String stringFilter = RegisterFragment.stringFilter(editText);
		// If this watcher is attached to passwordEdit, setText calls it again; the equality check
		// lets that second call end without another write.
		if (!editText.equals(stringFilter)) {
			fragment.passwordEdit.setText(stringFilter);
		}
		fragment.passwordEdit.setSelection(fragment.passwordEdit.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
