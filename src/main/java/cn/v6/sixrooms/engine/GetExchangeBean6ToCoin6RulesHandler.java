/*
 * Fetches exchange rules from a "001" response by mapping the content string to an
 * ExchangeRulesBean and passing it to success; other flags go to handleErrorInfo, and network or
 * JSON failures go to error.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取兑换规则引擎返回至callBack回调的数据处理类
 */
class GetExchangeBean6ToCoin6RulesHandler extends Handler{
	/**
	 * Owning engine whose callBack receives every outcome; it is not null-checked.
	 */
	final GetExchangeBean6ToCoin6RulesEngine engine;
	
	GetExchangeBean6ToCoin6RulesHandler(GetExchangeBean6ToCoin6RulesEngine engine) {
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
					ExchangeRulesBean exchangeRulesBean = JsonParseUtils.json2Obj(content, ExchangeRulesBean.class);
					// A null result from json2Obj is reported with the same code as a JSON parse
					// failure, so success never receives null.
					if(exchangeRulesBean == null) engine.callBack.error(1007);
					else{
						engine.callBack.success(exchangeRulesBean);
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
