/*
 * Copies the flag, content and key of a card order status response into a new OrderStatusBean and
 * hands it to handleResult without inspecting the flag, leaving success and failure decisions to
 * the callback.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.OrderStatusBean;

import org.json.JSONException;
import org.json.JSONObject;

class YeepayCardStatusHandler extends Handler{
	final YeepayCardStatusEngine  engine;
	
	YeepayCardStatusHandler(YeepayCardStatusEngine engine) {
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
				OrderStatusBean orderStatusBean = new OrderStatusBean();
				String flag = object.getString("flag");
				String content = object.getString("content");
				// All three fields are required; a missing one aborts before the bean reaches
				// handleResult and reports error(1007).
				String key = object.getString("key");
				orderStatusBean.setFlag(flag);
				orderStatusBean.setContent(content);
				orderStatusBean.setKey(key);
				engine.callBack.handleResult(orderStatusBean);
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
