/*
 * Handles the reply to the request for a code sent when logging in from another place. It updates
 * MsgVerifyFragment's tip text and progress bar, and reports errors or the server message.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.VerifyCodeOnOtherPlaceLoginEngine;
import cn.v6.sixrooms.utils.LogTool;

/**
 * 
 * 异地登录获取验证码回调
 *
 *
 */
class MsgVerifyLoginCodeCallback implements VerifyCodeOnOtherPlaceLoginEngine.CallBack {
	
	private final MsgVerifyFragment fragment;
	
	MsgVerifyLoginCodeCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void error(int warn) {
		// Clearing the tip on failure removes any hint left from an earlier request.
		fragment.tipView.setText("");
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showErrorToastBase(warn);
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.tipView.setText("");
		LogTool.i("flag=" + flag + " content=" + content);
		// Flag 203 is shown through the activity's error tip, and other flags through the
		// fragment's tip dialog.
		if ("203".equals(flag)) {
			fragment.activity.showErrorTip(flag, content, fragment.activity);
		} else {
			fragment.showTipDialog(flag, content);
		}
	}

	@Override
	public void verifysucceed(String content) {
		// Shows tipText rather than the sent hint used by the bind and unbind code
		// callbacks.
		fragment.tipView.setText(fragment.tipText);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showToast(content);
	}

}
