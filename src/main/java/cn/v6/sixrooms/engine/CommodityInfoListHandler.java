/*
 * Builds the commodity info list from a "001" response by parsing the "g" and "s" objects inside
 * content through engine.parseCommodity and delivering both maps to success; other flags, JSON
 * errors and network failure go to handleErrorInfo or error.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息引擎返回至callBack回调的数据处理类：商品信息列表
 */
class CommodityInfoListHandler extends Handler{
	final CommodityInfoEngine engine;
	
	CommodityInfoListHandler(CommodityInfoEngine engine) {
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
					// content arrives as a string holding JSON, so it is parsed again into its own
					// object before the nested objects can be read.
					JSONObject contentObject = new JSONObject(content);
					List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
					
					// The order fixes the list layout: index 0 is the "g" map and index 1 the "s"
					// map; if "s" is missing, the parsed "g" map is discarded and error(1007) is
					// sent instead of success.
					JSONObject gJsonObject = contentObject.getJSONObject("g");
					Map<String, Object> gMap = engine.parseCommodity(gJsonObject);
					list.add(gMap);
					JSONObject sJsonObject = contentObject.getJSONObject("s");
					Map<String, Object> sMap = engine.parseCommodity(sJsonObject);
					list.add(sMap);
					engine.callBack.success(list);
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
