/*
 * Applies order-status replies while AlipayActivity polls. The content is kept every time, and
 * flag "0" leaves polling running. Any other flag, or an error, clears active, which stops
 * OrderStatusTask, closes the submitting dialog and shows the result.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.engine.OrderStatusEngine;

/**
 * 订单状态: "1" 已到账, "0" 未支付 (继续查询), 其它为失败
 */
class OrderStatusCallback implements OrderStatusEngine.CallBack {

	final AlipayActivity activity;

	OrderStatusCallback(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(OrderStatusBean result) {
		activity.statusMessage = result.getContent();
		if ("0".equals(result.getFlag())) {
			return;
		}
		activity.active = false;
		activity.submittingDialog.dismiss();
		if ("1".equals(result.getFlag())) {
			activity.showSucessDialog();
		} else {
			activity.showPayErrorDialog();
		}
	}

	@Override
	public void error(int type) {
		activity.active = false;
		activity.submittingDialog.dismiss();
		activity.showErrorToastBase(type);
	}
}
