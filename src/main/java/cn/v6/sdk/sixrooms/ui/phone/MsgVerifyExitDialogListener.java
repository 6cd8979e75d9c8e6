/*
 * Dialog listener whose positive button finishes the activity hosting MsgVerifyFragment, leaving
 * the verify flow. The negative button does nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 
 * 验证验证码退出回调
 *
 */
class MsgVerifyExitDialogListener implements DialogListener {
	
	private final MsgVerifyFragment fragment;

	MsgVerifyExitDialogListener(MsgVerifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void positive(int flag) {
		fragment.activity.finish();
	}

	@Override
	public void negative(int flag) {

	}

}
