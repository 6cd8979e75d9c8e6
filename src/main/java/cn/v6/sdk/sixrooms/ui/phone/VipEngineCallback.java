/*
 * Receives VIP item data for the VIP shop page, stores it on the shop activity, and shows the list
 * for the page's current type.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;

import java.util.List;
import java.util.Map;

/**
 * VIP 与绿卡商品到达: 存入商城的 vipBean (绿卡只取 g 段), 再显示当前类型
 */
class VipEngineCallback implements CommodityInfoEngine.CallBack {

	final ShopVipFragment fragment;

	VipEngineCallback(ShopVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void gotShopItems(ShopItemBean shopItemBean) {
		ShopActivity shop = fragment.shopActivity;
		shop.hideLoadingScreen();
		// A "gcard" answer only replaces G; other answers replace H and Z together, so one purple
		// or yellow fetch fills both VIP sections.
		if ("gcard".equals(fragment.vipType)) {
			shop.vipBean.setG(shopItemBean.getG());
		} else {
			shop.vipBean.setH(shopItemBean.getH());
			shop.vipBean.setZ(shopItemBean.getZ());
		}
		// Picks the section for the page: "pvip" reads Z, "gvip" reads H, and anything else reads
		// G; for example, vipType "gcard" reads G.
		fragment.vipItemBean = "pvip".equals(fragment.vipType) ? shop.vipBean.getZ()
				: "gvip".equals(fragment.vipType) ? shop.vipBean.getH() : shop.vipBean.getG();
		fragment.showVipData();
	}

	@Override
	public void gotShopCars(ShopItemCarBean shopItemCarBean) {
	}

	@Override
	public void success(List<Map<String, Object>> list) {
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		// Loading is hidden on every answer, success or failure.
		fragment.shopActivity.hideLoadingScreen();
		fragment.shopActivity.handleErrorResult(flag, content, fragment.shopActivity);
	}

	@Override
	public void error(int errorCode) {
		fragment.shopActivity.hideLoadingScreen();
		fragment.shopActivity.showErrorToastBase(errorCode);
	}
}
