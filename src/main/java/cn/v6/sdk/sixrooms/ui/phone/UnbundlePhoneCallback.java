/*
 * Handles the unbind-phone reply for MsgVerifyFragment. Success returns a result to the caller and
 * starts a user-info fetch, which MsgVerifyUserInfoCallback handles.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.engine.UnbundlePhoneEngine;
import cn.v6.sixrooms.utils.LogTool;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 
 * 解绑手机回调
 *
 *
 */
class UnbundlePhoneCallback implements UnbundlePhoneEngine.CallBack {
	
	private final MsgVerifyFragment fragment;
	
	UnbundlePhoneCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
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
	public void error(int warn) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showErrorToastBase(warn);
	}

	@Override
	public void unbundleSucceed(String content) {
		LogTool.i("content = " + content);
		Intent intent = new Intent();
		intent.putExtra("issucceed", true);
		// Unlike a bind, the result carries only issucceed=true and no ticket.
		fragment.activity.setResult(0, intent);
		// Setting counting=false before the fetch tells MsgVerifyUserInfoCallback to show the
		// unbind success message. The progress bar stays visible until that callback hides it.
		fragment.counting = false;
		fragment.userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(fragment.activity), "");
		
	}

}
