/*
 * Turns the commodity engine's guard list into GuardPropBeans on the page. In each map, every
 * JSONObject value becomes a tier whose map key is parsed as its id, and the map's "propid"
 * becomes the guard's id. Errors only show a toast.
 */
package cn.v6.sixrooms.widgets.phone;

import android.widget.Toast;

import cn.v6.sixrooms.bean.GuardPropBean;
import cn.v6.sixrooms.bean.GuardPropDetailBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.engine.CommodityInfoEngine;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 守护的种类与价格: 第一项为金守护 ("g"), 第二项为银守护 ("s"); 每项的键为价格档的tid, "propid"为道具号
 */
class GuardInfoCallback implements CommodityInfoEngine.CallBack {
	final OpenGuardPage page;

	GuardInfoCallback(OpenGuardPage page) {
		this.page = page;
	}

	@Override
	public void success(List<Map<String, Object>> list) {
		page.guardPropList.clear();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> guard = list.get(i);
			List<GuardPropDetailBean> details = new ArrayList<GuardPropDetailBean>();
			for (Map.Entry<String, Object> e : guard.entrySet()) {
				if (e.getValue() instanceof JSONObject) {
					JSONObject o = (JSONObject) e.getValue();
					// Values that aren't JSONObjects, such as "propid", are skipped. A tier key
					// that isn't an integer makes parseInt throw NumberFormatException.
					details.add(new GuardPropDetailBean(o.optString("d"), o.optString("c"), Integer.parseInt(e.getKey())));
				}
			}
			// The label depends only on position: index 0 is gold and every later entry is silver.
			// Tiers keep the map's iteration order.
			page.guardPropList.add(new GuardPropBean(String.valueOf(guard.get("propid")), details, i == 0 ? "金守护" : "银守护"));
		}
		page.detailAdapter.notifyDataSetChanged();
	}

	@Override
	public void gotShopItems(ShopItemBean shopItemBean) {
	}

	@Override
	public void gotShopCars(ShopItemCarBean shopItemCarBean) {
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		Toast.makeText(page.context, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void error(int errorCode) {
		Toast.makeText(page.context, "守护信息读取失败 (" + errorCode + ")", Toast.LENGTH_SHORT).show();
	}
}
