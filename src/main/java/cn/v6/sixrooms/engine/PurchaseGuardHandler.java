/*
 * Reports the engine's request reply to its callBack: success() for flag "001", and
 * handleErrorInfo(flag, content) for any other flag. Malformed JSON gives error(1007), and a
 * "fail" reply gives error(1006).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseGuardHandler extends Handler {
	final PurchaseGuardEngine purchaseGuardEngine;

	PurchaseGuardHandler(PurchaseGuardEngine purchaseGuardEngine) {
		this.purchaseGuardEngine = purchaseGuardEngine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
		try {
			JSONObject jsObj = new JSONObject(result);
			String flag = jsObj.getString("flag");
			if("001".equals(flag)){
				purchaseGuardEngine.callBack.success();
			}else{
				// Content is read only on the error path, so a success reply need not carry it.
				String content = jsObj.getString("content");
				purchaseGuardEngine.callBack.handleErrorInfo(flag,content);
			}
		} catch (JSONException e) {
			purchaseGuardEngine.callBack.error(1007);
			e.printStackTrace();
		}
		}else{
			purchaseGuardEngine.callBack.error(1006);
		}
	}
}
