/*
 * Shows the tip text from a payment-channel reply in RechargeActivity's warning text. The channel
 * data itself is not used here, and errors show the base error toast.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.engine.PayInfoEngine;

/**
 * 支付各通道信息回调
 */
class RechargeCallback implements PayInfoEngine.CallBack {
	final RechargeActivity activity;

	RechargeCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorType) {
		activity.showErrorToastBase(errorType);
	}

	@Override
	public void handleResult(WrapPaySelect paySelectInfoResultBean, String showTips) {
		activity.warnInfoText.setText(showTips);
	}
}
