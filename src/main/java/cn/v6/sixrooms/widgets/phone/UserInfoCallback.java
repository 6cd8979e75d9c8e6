/*
 * On a non-null user bean it replaces the globally stored user and shows the balance as the coin
 * count plus 六币; a null bean changes nothing. Errors go to the room activity's shared handlers.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.UserInfoEngine;

/**
 * 礼物页重新打开时的用户信息: 更新保存的用户与六币余额
 */
class UserInfoCallback implements UserInfoEngine.CallBack {
	final GiftPage page;

	UserInfoCallback(GiftPage page) {
		this.page = page;
	}

	@Override
	public void handleInfo(UserBean userBean) {
		if (userBean != null) {
			GlobleValue.setUserBean(userBean);
			page.setRemain6coin(userBean.getCoin6() + "六币");
		}
	}

	@Override
	public void error(int errorCode) {
		page.roomActivity.showErrorToastBase(errorCode);
	}

	@Override
	public void handleErrorInfo(String code, String msg) {
		page.roomActivity.handleErrorResultBase(code, msg, page.roomActivity);
	}
}
