/*
 * Reacts to a payment result posted with what 1: when the string payload contains "9000", it shows
 * a submitting dialog and then queries the order status.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

/**
 * 支付宝消息分发管理Handler
 */
class AlipayHandler extends Handler {
	final AlipayActivity activity;

	AlipayHandler(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (((String) msg.obj).contains("9000")) {
				activity.showSubmittingDialog();
				activity.queryOrderStatus();
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
