/*
 * Dialog listener for MsgVerifyFragment tips whose positive and negative buttons both do nothing
 * beyond closing the dialog.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 提示对话框
 *
 *
 */
class MsgVerifyEmptyDialogListener implements DialogListener {
	
	private final MsgVerifyFragment fragment;
	
	MsgVerifyEmptyDialogListener(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void positive(int flag) {
		
	}

	@Override
	public void negative(int flag) {
		
	}
	
}
