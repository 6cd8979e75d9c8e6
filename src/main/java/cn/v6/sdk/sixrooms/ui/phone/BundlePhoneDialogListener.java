/*
 * Dialog callback tied to a BundlePhoneFragment whose confirm and cancel handlers both have empty
 * bodies, so pressing either button runs no code here.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

class BundlePhoneDialogListener implements DialogListener {
	/**
	 * Fragment passed in at construction; neither callback reads it.
	 */
	final BundlePhoneFragment fragment;
	
	BundlePhoneDialogListener(BundlePhoneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 回调函数 ，点击了确定按钮
	 */
	@Override
	public void positive(int from) {
	}

	/**
	 * 回调函数，点击了取消按钮
	 */
	@Override
	public void negative(int from) {
	}
}
