/*
 * Dialog listener for the top-up success box: confirming refetches user info through the activity,
 * and cancelling does nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 充值成功确认: 重新取用户信息以显示新的六币
 */
class SuccessConfirmListener implements DialogListener {

	final AlipayActivity activity;

	SuccessConfirmListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int type) {
		activity.requestUserInfo();
	}

	@Override
	public void negative(int type) {
	}
}
