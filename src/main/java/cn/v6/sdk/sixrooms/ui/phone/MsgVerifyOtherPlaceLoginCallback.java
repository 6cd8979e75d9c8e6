/*
 * Handles the reply to a login from another place. On success it stores the new encpass and starts
 * a user-info fetch, whose answer reaches MsgVerifyUserInfoCallback.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.engine.OtherPlaceLoginEngine;
import cn.v6.sixrooms.utils.LogTool;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 
 * 异地登录回调
 *
 *
 */
class MsgVerifyOtherPlaceLoginCallback implements OtherPlaceLoginEngine.CallBack {
	
	private final MsgVerifyFragment fragment;
	
	MsgVerifyOtherPlaceLoginCallback(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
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
		fragment.progressBar.setVisibility(View.GONE);
		fragment.activity.showErrorToastBase(warn);
	}

	@Override
	public void loginsucceed(String content, String encpass) {
		// The encpass is saved first because the user-info request below reads it back from
		// storage.
		SaveUserInfoUtils.saveEncpass(fragment.activity, encpass);
		LogTool.i("content=" + content);
		// counting=true marks the login path. MsgVerifyUserInfoCallback then shows verifyHint, the
		// content of this reply, or logs out if the fetch fails. The progress bar stays visible
		// until that callback hides it.
		fragment.counting = true;
		fragment.verifyHint = content;
		fragment.userInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(fragment.activity), "");
	
	}

}
