/*
 * Order reply for AlipayActivity. Only flag "1" with a non-null order records the order id and
 * starts payment; anything else shows the failure dialog. Network or parse errors show a toast.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.engine.MakeOrderEngine;

/**
 * 下单回调: 订单生成 (flag "1") 后交给支付宝付款
 */
class MakeOrderCallback implements MakeOrderEngine.CallBack {

	final AlipayActivity activity;

	MakeOrderCallback(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(String flag, OrderBean orderBean) {
		if ("1".equals(flag) && orderBean != null) {
			activity.orderid = orderBean.getOrderid();
			activity.startAlipayPay(orderBean);
		} else {
			activity.showErrorDialog();
		}
	}

	@Override
	public void error(int errorCode) {
		activity.showErrorToastBase(errorCode);
	}
}
