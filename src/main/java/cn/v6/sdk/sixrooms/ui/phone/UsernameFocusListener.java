/*
 * When the username field gains focus with non-empty text, it shows a toast for blanks or
 * disallowed characters; otherwise it starts one pre-registration request.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.R;

/**
 * 输入用户名获取焦点事件监听
 */
class UsernameFocusListener implements View.OnFocusChangeListener {
	final RegisterFragment fragment;

	UsernameFocusListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			final String uName = fragment.usernameEdit.getText().toString();
			if (!uName.isEmpty()) {
				if (uName.contains(" ")) {
					fragment.userManagerActivity.showToast(fragment.userManagerActivity.getResources().getString(
							R.string.tip_username_containBlank));
				} else if (!uName.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
					fragment.userManagerActivity.showToast(fragment.getActivity().getResources()
							.getString(R.string.username_contain_special_characters));
				} else {
					// needFullRegister blocks repeat requests on refocus until
					// RegisterCallback.error clears it, and registering is cleared so isVerifycode
					// won't submit.
					if (!fragment.needFullRegister) {
						fragment.needFullRegister = true;
						fragment.registering = false;
						fragment.registerEngine.perRegister(uName);
					}
				}
			}
		}
	}
}
