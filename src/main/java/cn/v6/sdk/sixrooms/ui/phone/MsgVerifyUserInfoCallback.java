/*
 * Ends the login and unbind flows by handling the user-info reply. fragment.counting picks the
 * path. When true, as set by the other-place login callback, it shows the login hint or logs out
 * on failure. When false, as set by UnbundlePhoneCallback, it shows the unbind success message
 * whatever the reply.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;

/**
 * 
 * 获取用户信息回调
 *
 *
 */
class MsgVerifyUserInfoCallback implements UserInfoEngine.CallBack {
	
	private final MsgVerifyFragment fragment;
	
	MsgVerifyUserInfoCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		fragment.progressBar.setVisibility(View.GONE);
		// On the login path a failed fetch logs the user out. On the unbind path the unbind has
		// already succeeded, so its success message is still shown.
		if (fragment.counting) {
			fragment.activity.logout();
			fragment.showTipDialog(flag, content);
		} else {
			fragment.showBundleSuccessDialog(fragment.getResources().getString(R.string.unbundle_phone_success_msg));
		}
	}

	@Override
	public void error(int warn) {
		fragment.progressBar.setVisibility(View.GONE);
		if (fragment.counting) {
			fragment.activity.logout();
			fragment.activity.showErrorToastBase(warn);
		} else {
			fragment.showBundleSuccessDialog(fragment.getResources().getString(R.string.unbundle_phone_success_msg));
		}

	}

	@Override
	public void handleInfo(UserBean bean) {
		fragment.progressBar.setVisibility(View.GONE);
		// The fetched bean replaces the global user before any dialog is shown.
		GlobleValue.mUserBeans = bean;
		if (fragment.counting) {
			fragment.showBundleSuccessDialog(fragment.verifyHint);
		} else {
			fragment.showBundleSuccessDialog(fragment.getResources().getString(R.string.unbundle_phone_success_msg));
		}
	}

}
