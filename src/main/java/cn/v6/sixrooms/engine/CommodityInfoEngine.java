/*
 * Fetches shop and guard items. getShopItems sends encpass, uid, rid and a type to the shopitems
 * script with CommodityInfoShopItemHandler. getGuardItems sends only the guarditems script name
 * with CommodityInfoListHandler. Both post asynchronously to URL_INDEX_INFO. parseCommodity and
 * addCarToCar are package-private, reachable by handlers in this package. callBack receives a map
 * list, a ShopItemBean, a ShopItemCarBean, a flag or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.net.NetworkService;
import cn.v6.sixrooms.utils.DrawableResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 商城商品信息
 */
public class CommodityInfoEngine {

	protected static final String TAG = "CommodityInfoEngine";
	private String shopScript = "coop-mobile-shopitems.php";
	private String guardScript = "coop-mobile-guarditems.php";
	CallBack callBack;

	public CommodityInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * shopType 为 vip、gcard 或 car
	 */
	public void getShopItems(String encpass, String uid, String rid, String shopType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", shopScript));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("type", shopType));
		new NetworkService().sendAsyncRequest(new CommodityInfoShopItemHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * 守护的种类与价格 (金 "g", 银 "s"), 由CommodityInfoListHandler交给success
	 */
	public void getGuardItems() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", guardScript));
		new NetworkService().sendAsyncRequest(new CommodityInfoListHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	/**
	 * 一类商品的各项, 键为商品编号
	 */
	Map<String, Object> parseCommodity(JSONObject object) {
		// HashMap keeps no key order, so the JSON item order is lost. Values are stored as opt
		// returns them, so nested values stay JSONObject or JSONArray.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<?> keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, object.opt(key));
		}
		return map;
	}

	/**
	 * 给每辆车配上图片与名称
	 */
	ShopItemCarBean addCarToCar(ShopItemCarBean bean) {
		// Collecting the H, P, S and Z groups lets one loop cover all four.
		List<List<ShopItemCarBean.Item>> groups = new ArrayList<List<ShopItemCarBean.Item>>();
		groups.add(bean.getH());
		groups.add(bean.getP());
		groups.add(bean.getS());
		groups.add(bean.getZ());
		for (List<ShopItemCarBean.Item> items : groups) {
			// A group absent from the bean is null and is skipped rather than failing.
			if (items == null) {
				continue;
			}
			for (ShopItemCarBean.Item item : items) {
				// prop must be a decimal integer string, or parseInt throws NumberFormatException
				// and the remaining items stay unfilled. For example, prop "5" passes 5 and an
				// empty string to getCarType.
				item.setCar(DrawableResourceUtils.getCarType(Integer.parseInt(item.getProp()), ""));
			}
		}
		// The same bean is returned, changed in place, not a copy.
		return bean;
	}

	public interface CallBack {
		public void success(List<Map<String, Object>> list);

		public void gotShopItems(ShopItemBean shopItemBean);

		public void gotShopCars(ShopItemCarBean shopItemCarBean);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
