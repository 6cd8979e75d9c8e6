/*
 * Handles the reply to the request for a code that restores the original phone number. It sets
 * MsgVerifyFragment's tip text, progress bar and toast.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.VerifyCodeUnbundlePhoneEngine;
import cn.v6.sixrooms.utils.LogTool;

/**
 * 
 * 恢复原手机号获取验证码回调
 *
 *
 */
class MsgVerifyUnbundleCodeCallback implements VerifyCodeUnbundlePhoneEngine.CallBack {
	
	private final MsgVerifyFragment fragment;
	
	MsgVerifyUnbundleCodeCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void error(int warn) {
		// On failure the tip is cleared and the progress bar hidden before the warning toast is
		// shown.
		fragment.tipView.setText("");
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showErrorToastBase(warn);
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		fragment.tipView.setText("");
		fragment.progressBar.setVisibility(View.GONE);
		LogTool.i("flag=" + flag + " content=" + content);
		// Flag 203 uses the activity's error tip, and other flags use the fragment's tip dialog.
		if ("203".equals(flag)) {
			fragment.activity.showErrorTip(flag, content, fragment.activity);
		} else {
			fragment.showTipDialog(flag, content);
		}
	}

	@Override
	public void unbundleVerifysucceed(String content) {
		// Success shows the same sent hint as the bind-code callback.
		fragment.tipView.setText(fragment.sendTipText);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showToast(content);
	}

}
