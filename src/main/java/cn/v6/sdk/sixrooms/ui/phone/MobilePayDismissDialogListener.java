/*
 * Dialog listener for the mobile pay screen whose positive and negative buttons both do nothing,
 * so dismissing the dialog has no side effect.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 支付对话框监听，不做处理
 *
 *
 */
class MobilePayDismissDialogListener implements DialogListener {
	
	private final MobilePayActivity activity;

	MobilePayDismissDialogListener(MobilePayActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void positive(int flag) {
	}

	@Override
	public void negative(int flag) {
		
	}
	
}
