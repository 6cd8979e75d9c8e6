/*
 * Maps the reply string in the message's "result" bundle entry to one call on the engine's
 * callBack. A reply equal to "fail" gives error(1006), and unparsable JSON gives error(1007).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class PropActionHandler extends Handler {
	final PropActionEngine propActionEngine;

	 PropActionHandler(PropActionEngine propActionEngine) {
		this.propActionEngine = propActionEngine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
		try {
			JSONObject jsobj = new JSONObject(result);
			// Content is read before the flag is checked, so a reply missing it fails with
			// error(1007) even when the flag is "001".
			String content = jsobj.getString("content");
			String flag = jsobj.getString("flag");
			if("001".equals(flag)) {
				propActionEngine.callBack.result(true);
			}
			else {
				propActionEngine.callBack.handleErrorInfo(flag, content);
			}
		} catch (JSONException e) {
			propActionEngine.callBack.error(1007);
			e.printStackTrace();
		}
		}else{
			propActionEngine.callBack.error(1006);
		}
	}
}
