/*
 * Handles the reply to the request for a code that binds a new phone. It updates
 * MsgVerifyFragment's tip text, progress bar and stored ticket, and reports errors or the server
 * message.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.VerifyCodeBundlePhoneEngine;
import cn.v6.sixrooms.utils.LogTool;

/**
 * 
 * 绑定新手机的获取验证码回调
 *
 *
 */
class MsgVerifyBundleCallback implements VerifyCodeBundlePhoneEngine.CallBack {
	
	private final MsgVerifyFragment fragment;
	
	MsgVerifyBundleCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void bundleVerifysucceed(String content, String ticket) {
		// The ticket from this reply replaces any ticket kept earlier on the fragment.
		fragment.ticket = ticket;
		fragment.tipView.setText(fragment.sendTipText);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showToast(content);
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		// A failure clears the tip so that no sent hint stays visible. Flag 203 uses the
		// activity's error tip, and all other flags use the fragment's tip dialog.
		fragment.tipView.setText("");
		fragment.progressBar.setVisibility(View.GONE);
		LogTool.i("flag=" + flag + " content=" + content);
		if ("203".equals(flag)) {
			fragment.activity.showErrorTip(flag, content, fragment.activity);
		} else {
			fragment.showTipDialog(flag, content);
		}
	}

	@Override
	public void error(int warn) {
		fragment.tipView.setText("");
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showErrorToastBase(warn);
	}

}
