/*
 * Dialog listener for mobile pay prompts that takes no action on either button, so the dialog
 * simply closes.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 支付提示对话框
 *
 *
 */
class MobilePayEmptyDialogListener implements DialogListener {
	
	private final MobilePayActivity activity;
	
	MobilePayEmptyDialogListener(MobilePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int flag) {
		
	}

	@Override
	public void negative(int flag) {
		
	}
	
}
