/*
 * Receives the result of the bind-phone request for MsgVerifyFragment. Every path first hides the
 * fragment's progress bar. Errors are shown as a tip or a toast. Success returns the result to the
 * caller and shows a success dialog.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.BundlePhoneEngine;
import cn.v6.sixrooms.utils.LogTool;

/**
 * 
 * 绑定手机请求回调
 *
 *
 */
class BundlePhoneCallback implements BundlePhoneEngine.CallBack {
	
	private final MsgVerifyFragment fragment;
	
	BundlePhoneCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		fragment.progressBar.setVisibility(View.GONE);
		LogTool.i("flag=" + flag + " content=" + content);
		// Flag 203 goes through the activity's own error tip, and every other flag gets the
		// fragment's tip dialog.
		if ("203".equals(flag)) {
			fragment.activity.showErrorTip(flag, content, fragment.activity);
		} else {
			fragment.showTipDialog(flag, content);
		}
	}

	@Override
	public void error(int warn) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showErrorToastBase(warn);
	}

	@Override
	public void bundleSucceed(String content, String extra, String ticket) {
		fragment.progressBar.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.putExtra("issucceed", true);
		intent.putExtra("ticket", ticket);
		// Result code 0, with issucceed=true and the server ticket, is delivered to whoever
		// started the activity once it finishes.
		fragment.activity.setResult(0, intent);
		fragment.showBundleSuccessDialog(fragment.getResources().getString(R.string.bundle_phone_success_msg));
	}

}
