/*
 * Routes login engine results to LoginFragment and its user-manager activity, keeping hasPerLogin
 * in step. The flag is set when the pre-login answer arrives and cleared on any error, so the next
 * password focus repeats the pre-login. A login from another place sends the user to message
 * verification with the returned ticket.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.PassportLoginEngine;

/**
 * 登录请求回调
 */
class IPassportLoginCallBack implements PassportLoginEngine.CallBack {

	final LoginFragment fragment;

	IPassportLoginCallBack(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void loginSuccess(int code, String encpass) {
		fragment.handleLoginResult(code, encpass);
	}

	@Override
	public void otherPlaceLogin(String content, String ticket) {
		fragment.userManagerActivity.dismiss();
		fragment.userManagerActivity.showToast(content);
		fragment.jumpToMsgVerify(ticket);
	}

	@Override
	public void isVerifycode(Boolean isVerifycode) {
		// perLogin 已完成; 需要图形验证码时先显示输入区, 否则正在登录时接着登录
		fragment.hasPerLogin = true;
		if (isVerifycode) {
			fragment.userManagerActivity.dismiss();
			fragment.llVerify.setVisibility(View.VISIBLE);
		} else if (fragment.loggingIn) {
			fragment.loginEngine.login();
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		fragment.hasPerLogin = false;
		fragment.userManagerActivity.dismiss();
		// Server errors show a tip dialog here instead of going through the base showTip path.
		fragment.userManagerActivity.showTipDialog(content);
	}

	@Override
	public void error(int errorCode) {
		fragment.hasPerLogin = false;
		fragment.userManagerActivity.dismiss();
		fragment.userManagerActivity.showErrorToastBase(errorCode);
	}
}
