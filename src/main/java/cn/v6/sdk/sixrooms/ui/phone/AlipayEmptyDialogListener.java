/*
 * Dialog listener for the Alipay screen whose positive and negative buttons both do nothing, so
 * closing the dialog starts no further action.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 支付提示对话框
 *
 *
 */
class AlipayEmptyDialogListener implements DialogListener {
	
	private final AlipayActivity activity;
	
	AlipayEmptyDialogListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int flag) {
		
	}

	@Override
	public void negative(int flag) {
		
	}
	
}
