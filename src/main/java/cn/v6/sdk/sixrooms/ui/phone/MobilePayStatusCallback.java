/*
 * Handles each order-status reply that MobilePayStatusPoller requests for MobilePayActivity. Any
 * final outcome clears activity.paying, which stops the poller's loop, and dismisses the pending
 * dialog. Flag -1 changes nothing, so polling continues until a later reply arrives or the timeout
 * is reached.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.engine.YeepayCardStatusEngine;

/**
 * 
 * 移动充值查询
 *
 *
 */
class MobilePayStatusCallback implements YeepayCardStatusEngine.CallBack {
	
	private final MobilePayActivity activity;

	MobilePayStatusCallback(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int warn) {
		activity.pendingDialog.dismiss();
		// A network failure also ends the payment, so no further queries are sent.
		activity.paying = false;
		activity.showErrorToastBase(warn);
	}

	@Override
	public void handleResult(OrderStatusBean orderStatusBean) {
		String flag = orderStatusBean.getFlag();
		String message = orderStatusBean.getContent();
		// With flag 1, the pay screen is finished and PayCardActivity is started before the
		// success dialog is shown.
		if ("1".equals(flag)) {
			activity.paying = false;
			activity.pendingDialog.dismiss();
			activity.finish();
			Intent intent = new Intent(activity, PayCardActivity.class);
			activity.startActivity(intent);
			activity.showSucessDialog();
		} else if (!"-1".equals(flag)) {
			// Flag -7 gets its own error dialog, and any other flag shows the server's message.
			if ("-7".equals(flag)) {
				activity.paying = false;
				activity.pendingDialog.dismiss();
				activity.showErrorDialog();
			} else {
				activity.paying = false;
				activity.pendingDialog.dismiss();
				activity.showOtherErrorDialog(message);
			}
		}
	}
}
