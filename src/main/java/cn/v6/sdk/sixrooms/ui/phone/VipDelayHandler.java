/*
 * Handler with no message handling of its own; it holds the VIP fragment for the Runnables posted
 * to it.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.os.Handler;

/**
 * 延迟执行 VipRetryTask 用的 Handler
 */
class VipDelayHandler extends Handler {

	final ShopVipFragment fragment;

	VipDelayHandler(ShopVipFragment fragment) {
		this.fragment = fragment;
	}
}
