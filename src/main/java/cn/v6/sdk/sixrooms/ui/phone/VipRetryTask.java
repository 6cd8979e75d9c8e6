/*
 * Runs when posted; the answer arrives through the fragment's commodity engine callback, and
 * nothing here touches the loading screen.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

/**
 * 请求当前类别 (vipCategory) 的商品; 未登录时交给 handleErrorResult("203")
 */
class VipRetryTask implements Runnable {

	final ShopVipFragment fragment;

	VipRetryTask(ShopVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (GlobleValue.mUserBeans == null) {
			fragment.shopActivity.handleErrorResult("203", "", fragment.shopActivity);
		} else {
			// Passes the stored encpass, the user id, an empty string and vipCategory.
			fragment.commodityEngine.getShopItems(SaveUserInfoUtils.getEncpass(fragment.shopActivity),
					GlobleValue.mUserBeans.getId(), "", fragment.vipCategory);
		}
	}
}
