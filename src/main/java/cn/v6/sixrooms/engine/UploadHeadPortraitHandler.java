/*
 * Reports the reply to the engine's callBack: resultInfo(content) on flag "001", errorString(flag,
 * content) otherwise. Malformed JSON gives error(1007), and a reply equal to "fail" gives
 * error(1006).
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class UploadHeadPortraitHandler extends Handler {
	final UploadHeadPortraitEngine uploadHeadPortraitEngine;
	 UploadHeadPortraitHandler(UploadHeadPortraitEngine uploadHeadPortraitEngine){
		this.uploadHeadPortraitEngine = uploadHeadPortraitEngine;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if(!"fail".equals(result)){
		try {
			JSONObject jsObj = new JSONObject(result);
			String flag = jsObj.getString("flag");
			// Content is read before the flag check, so it must be present on success and failure
			// alike or the call ends in error(1007).
			String content = jsObj.getString("content");
			if("001".equals(flag)) {
				uploadHeadPortraitEngine.callBack.resultInfo(content);
			} else {
				uploadHeadPortraitEngine.callBack.errorString(flag,content);
			}
		} catch (JSONException e) {
			uploadHeadPortraitEngine.callBack.error(1007);
			e.printStackTrace();
		}
		}else {
			uploadHeadPortraitEngine.callBack.error(1006);
		}
	}
}
