/*
 * Parses the reply's "content" object into a RedBean and passes it to callBack.result. Any flag
 * other than "001" calls result with null instead, so receivers must accept a null bean.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RedInfoHandler extends Handler {
	final RedInfoEngine redInfoEngine;
	 RedInfoHandler(RedInfoEngine redInfoEngine){
		this.redInfoEngine = redInfoEngine;
	}
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
			try {
				JSONObject json = new JSONObject(result);
				String flag = json.getString("flag");
				if("001".equals(flag)){
					// Content that is not a JSON object throws here and is reported as
					// error(1007).
					String content = json.getJSONObject("content").toString();
					RedBean redBean= JsonParseUtils.json2Obj(content, RedBean.class);
					redInfoEngine.callBack.result(redBean);
				}else{
					redInfoEngine.callBack.result(null);
				}
			} catch (JSONException e) {
				redInfoEngine.callBack.error(1007);
				e.printStackTrace();
			}
		}else{
			// Only a reply equal to "fail" reaches this branch.
			redInfoEngine.callBack.error(1006);
		}
	}
}
