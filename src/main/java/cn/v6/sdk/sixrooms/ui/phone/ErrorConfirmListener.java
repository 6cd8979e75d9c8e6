/*
 * Dialog listener for AlipayActivity whose positive and negative callbacks both do nothing, so the
 * screen is left as it was.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils.DialogListener;

/**
 * 充值失败确认: 只关闭提示, 可重新下单
 */
class ErrorConfirmListener implements DialogListener {

	final AlipayActivity activity;

	ErrorConfirmListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positive(int type) {
	}

	@Override
	public void negative(int type) {
	}
}
