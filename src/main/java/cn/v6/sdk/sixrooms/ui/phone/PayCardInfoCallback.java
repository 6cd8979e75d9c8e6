/*
 * Loads the mobile and unicom amount options into PayCardActivity and sets the screen to the first
 * mobile option.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;

/**
 * 
 * 移动充值页面回调
 *
 *
 */
class PayCardInfoCallback implements PayInfoEngine.CallBack {
	
	private final PayCardActivity activity;

	PayCardInfoCallback(PayCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(WrapPaySelect wrapPaySelect, String content) {
		activity.mobileOptions = wrapPaySelect.getYeepayszx();
		activity.unicomOptions = wrapPaySelect.getYeepayunicom();
		// Needs at least one mobile option, whose content and msg fill the amount and warning
		// views.
		activity.selectedMoney = activity.mobileOptions.get(0);
		activity.payInfoView.setText(activity.selectedMoney.getContent());
		activity.warnInfoView.setText(activity.mobileOptions.get(0).getMsg());
		// infoOptions is refilled in place, so an adapter holding that list sees the mobile
		// options.
		activity.infoOptions.clear();
		activity.infoOptions.addAll(activity.mobileOptions);
	}

	@Override
	public void error(int warn) {
		activity.showErrorToastBase(warn);
	}
}
