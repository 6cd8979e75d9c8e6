/*
 * Decodes a shop item response by its top-level "type": "vip" and "gcard" content both become a
 * ShopItemBean for gotShopItems, while "car" content becomes a ShopItemCarBean that
 * engine.addCarToCar transforms before gotShopCars receives it. Non-"001" flags go to
 * handleErrorInfo, and JSON or network failures become error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息引擎返回至callBack回调的数据处理类：按类型（vip、gcard、car）解析商品数据
 */
class CommodityInfoShopItemHandler extends Handler{
	final CommodityInfoEngine engine;
	
	CommodityInfoShopItemHandler(CommodityInfoEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		if(!"fail".equals(result)){
			JSONObject object;
			try {
				object = new JSONObject(result);
				String flag = object.getString("flag");
				String content = object.getString("content");
				if("001".equals(flag)){
					// type is read only after a success flag, so a success response without "type"
					// reports error(1007); a type other than the three listed triggers no
					// callback.
					String type = object.getString("type");
					if ("vip".equals(type)) {
						ShopItemBean shopItemBean = JsonParseUtils.json2Obj(content, ShopItemBean.class);
						engine.callBack.gotShopItems(shopItemBean);
						
					} else if("gcard".equals(type)){
						ShopItemBean shopItemBean = JsonParseUtils.json2Obj(content, ShopItemBean.class);
						engine.callBack.gotShopItems(shopItemBean);
						
					}else if ("car".equals(type)) {
						ShopItemCarBean shopItemCarBean = JsonParseUtils.json2Obj(content, ShopItemCarBean.class);
						// The callback receives the value returned by addCarToCar, not the freshly
						// parsed bean.
						ShopItemCarBean car = engine.addCarToCar(shopItemCarBean);
						engine.callBack.gotShopCars(car);
					}
				}else{
					// 错误处理
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				// 解析失败
				engine.callBack.error(1007);
				e.printStackTrace();
			}
			
		}else{
			// 网络连接失败
			engine.callBack.error(1006);
		}
	}

}
