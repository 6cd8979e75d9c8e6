/*
 * Drives RegisterFragment's registration from engine replies. An error clears needFullRegister,
 * calls dismiss and shows a toast. Success hides the keyboard and passes on code and message. A
 * verify-code check that requires no code submits the registration, but only while registering is
 * set.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.inputmethod.InputMethodManager;

import cn.v6.sixrooms.engine.PassportRegisterEngine;

/**
 * 注册请求回调
 */
class RegisterCallback implements PassportRegisterEngine.CallBack {

	final RegisterFragment fragment;

	RegisterCallback(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void error(int errorType) {
		fragment.needFullRegister = false;
		fragment.userManagerActivity.dismiss();
		fragment.userManagerActivity.showErrorToastBase(errorType);
	}

	@Override
	public void registerSuccess(int code, String message) {

		fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		fragment.handleRegisterResult(code, message);
	}

	@Override
	public void isVerifycode(Boolean isVerifycode) {
		if (!isVerifycode && fragment.registering) {
			fragment.registerEngine.register();
		}
	}
}
