/*
 * Handles the user-info reply for PayCardActivity. A fresh user replaces the global one and the
 * account info is redrawn. Server errors go to emptyHook, and network errors are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;

/**
 * 
 * 用户信息回调
 *
 *
 */
class PayCardUserInfoCallback implements UserInfoEngine.CallBack {
	
	private final PayCardActivity activity;

	PayCardUserInfoCallback(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.emptyHook(flag, content);
	}

	@Override
	public void error(int warn) {
		
	}

	@Override
	public void handleInfo(UserBean mUserBeans) {
		// The user is stored first so that the refresh below can read it.
		GlobleValue.mUserBeans = mUserBeans;
		activity.refreshAccountInfo();
	}
	
}
