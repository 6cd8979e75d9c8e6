/*
 * Stores fetched user info on PersonalActivity, also in GlobleValue when isCurrentUser is true,
 * and then posts message 0 to the activity's handler; errors hide loading.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.Utility;

/**
 * 用户信息回调
 */
class UserInfoCallback implements UserInfoEngine.CallBack {
	final PersonalActivity activity;

	UserInfoCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorType) {
		activity.hideLoading();
		activity.showErrorToastBase(errorType);
	}

	@Override
	public void handleErrorInfo(String classcode, String message) {
		// Only class code "203" goes to Utility.dealException, while loading is hidden for every
		// code.
		if("203".equals(classcode)){
			Utility.dealException(activity);
		}
		activity.hideLoading();
	}

	@Override
	public void handleInfo(UserBean userBean) {
		activity.userBean = userBean;
		if (activity.isCurrentUser()) {
			GlobleValue.mUserBeans = userBean;
		}
		activity.handler.sendEmptyMessage(0);
	}
}
