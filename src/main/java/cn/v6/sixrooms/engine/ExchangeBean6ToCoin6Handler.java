/*
 * Handles the exchange response: a "fail" result gives error(1006), flag "001" forwards the raw
 * content string to result, other flags reach handleErrorInfo, and JSON errors give error(1007).
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换引擎返回至callBack回调的数据处理类
 */
class ExchangeBean6ToCoin6Handler extends Handler{
	final ExchangeBean6ToCoin6Engine engine;
	
	ExchangeBean6ToCoin6Handler(ExchangeBean6ToCoin6Engine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		String result = b.getString("result");
		if(result.equals("fail")){
			engine.callBack.error(1006);
		}else{
			try{
				JSONObject object = new JSONObject(result);
				String flag = object.getString("flag");
				// Both flag and content must be present; missing either one lands in the
				// JSONException branch.
				String content = object.getString("content");
				if (flag.equals("001")) {
					engine.callBack.result(content);
				} else {
					engine.callBack.handleErrorInfo(flag, content);
				}
			}catch(JSONException e){
				engine.callBack.error(1007);
				e.printStackTrace();
			}
		}
		super.handleMessage(msg);
	}

}
