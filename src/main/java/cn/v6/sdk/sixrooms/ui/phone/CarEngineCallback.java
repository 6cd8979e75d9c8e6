/*
 * Adapts the commodity-info callback for ShopCarFragment. Only the car-list and error callbacks
 * act, and each first hides the shop activity's loading screen. The item and generic-list
 * callbacks do nothing.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;

import java.util.List;
import java.util.Map;

/**
 * 座驾商品到达: 存为商城的 carBean 并显示
 */
class CarEngineCallback implements CommodityInfoEngine.CallBack {

	final ShopCarFragment fragment;

	CarEngineCallback(ShopCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void gotShopCars(ShopItemCarBean shopItemCarBean) {
		fragment.shopActivity.hideLoadingScreen();
		// Stored on the shop activity before showCarList is called, so the shared field is set by
		// the time the list is shown.
		fragment.shopActivity.carBean = shopItemCarBean;
		fragment.showCarList();
	}

	@Override
	public void gotShopItems(ShopItemBean shopItemBean) {
	}

	@Override
	public void success(List<Map<String, Object>> list) {
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		fragment.shopActivity.hideLoadingScreen();
		fragment.shopActivity.handleErrorResult(flag, content, fragment.shopActivity);
	}

	@Override
	public void error(int errorCode) {
		fragment.shopActivity.hideLoadingScreen();
		fragment.shopActivity.showErrorToastBase(errorCode);
	}
}
