/*
 * Main-thread handler for AlipayActivity. On message 2 it swaps the error dialog for the failure
 * confirm dialog; other messages are ignored.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

/**
 * 支付失败提示框显示 1 秒后 (消息 2) 换成 "充值失败" 确认框
 */
class PayErrorHandler extends Handler {

	final AlipayActivity activity;

	PayErrorHandler(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			activity.errorDialog.dismiss();
			activity.showErrorDialog();
		}
	}
}
