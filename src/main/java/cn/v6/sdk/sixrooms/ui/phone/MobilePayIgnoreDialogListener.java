/*
 * Dialog listener for mobile pay error prompts whose positive and negative callbacks are both
 * empty, so closing the dialog changes nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 支付错误提示对话框监听
 *
 *
 */
class MobilePayIgnoreDialogListener implements DialogListener {
	
	private final MobilePayActivity activity;

	MobilePayIgnoreDialogListener(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int flag) {

	}

	@Override
	public void negative(int flag) {
		
	}
}
