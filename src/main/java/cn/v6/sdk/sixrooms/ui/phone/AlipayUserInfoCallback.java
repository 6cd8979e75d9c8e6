/*
 * Receives the user-info reply after a recharge for AlipayActivity. On success it replaces the
 * global user bean, then asks the activity to refresh its account display. Server and network
 * errors go to the activity's base error handlers.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;

/**
 * 充值后的用户信息: 更新全局用户并刷新账户与六币显示
 */
class AlipayUserInfoCallback implements UserInfoEngine.CallBack {

	final AlipayActivity activity;

	AlipayUserInfoCallback(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleInfo(UserBean userBean) {
		GlobleValue.mUserBeans = userBean;
		activity.refreshAccountInfo();
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		activity.showErrorTip(flag, content, activity);
	}

	@Override
	public void error(int errorCode) {
		activity.showErrorToastBase(errorCode);
	}
}
