/*
 * Logs the raw reply, then calls unbundleSucceed(content) on flag "001" or handleErrorInfo(flag,
 * content) for any other flag. Malformed JSON gives error(1007), and a "fail" reply gives
 * error(1006).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

class UnbundlePhoneHandler extends Handler {
	final UnbundlePhoneEngine unbundlePhoneEngine;
	 UnbundlePhoneHandler(UnbundlePhoneEngine unbundlePhoneEngine){
		this.unbundlePhoneEngine = unbundlePhoneEngine;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		LogTool.i("result_unbundlePhone=="+result);
		if(!"fail".equals(result)){
			try {
				JSONObject jsObj = new JSONObject(result);
				String flag = jsObj.getString("flag");
				// Content is required on both paths, so a reply without it fails with error(1007).
				String content = jsObj.getString("content");
				if("001".equals(flag)){
					unbundlePhoneEngine.callBack.unbundleSucceed(content);
				}else{
					unbundlePhoneEngine.callBack.handleErrorInfo(flag,content);
				}
			} catch (JSONException e) {
				unbundlePhoneEngine.callBack.error(1007);
			}
		}else{
			unbundlePhoneEngine.callBack.error(1006);
		}
	}
}
