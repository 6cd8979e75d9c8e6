/*
 * When the password field gains focus, checks the typed username. If it is non-empty, has no
 * spaces and no pre-login is pending or done, it starts one pre-login so any captcha requirement
 * is known before the user submits.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.R;

/**
 * 密码框获得焦点时以已输入的用户名先 perLogin
 */
class PasswordFocusChangeListener implements View.OnFocusChangeListener {

	final LoginFragment fragment;

	PasswordFocusChangeListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			String uName = fragment.etUsername.getText().toString();
			if (!uName.isEmpty()) {
				if (uName.contains(" ")) {
					fragment.userManagerActivity.showToast(fragment.userManagerActivity.getResources().getString(
							R.string.tip_username_containBlank));
				} else if (!fragment.hasPerLogin) {
					fragment.hasPerLogin = true;
					// loggingIn is cleared so isVerifycode does not log in for this pre-check
					fragment.loggingIn = false;
					fragment.loginEngine.perLogin(uName);
				}
			}
		}
	}
}
