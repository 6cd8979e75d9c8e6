/*
 * Turns a response string carried in a Message's Bundle into an update decision for the engine's
 * callback: a missing or null "app" object reports error(0), and otherwise the object is mapped to
 * an AppUpdateBean and passed to requestUpdate. On "fail" or a JSONException no callback is made.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.AppUpdateBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateHandler extends Handler{
	/**
	 * Owning engine; its mCallBack is read on every message and may be null, in which case results
	 * are dropped.
	 */
	final AppUpdateEngine engine;
	
	AppUpdateHandler(AppUpdateEngine engine) {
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
				// isNull is true both when "app" is absent and when it holds JSON null, so either
				// case yields error(0).
				if(object.isNull("app")){
					if (engine.mCallBack != null) {
						engine.mCallBack.error(0);
					} 
				}else{
					AppUpdateBean appUpdateBean = JsonParseUtils.json2Obj(object.getJSONObject("app").toString(), AppUpdateBean.class);
					if (engine.mCallBack != null) {
						engine.mCallBack.requestUpdate(appUpdateBean);
					} 
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
