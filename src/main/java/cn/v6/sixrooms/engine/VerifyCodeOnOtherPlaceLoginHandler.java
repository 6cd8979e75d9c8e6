/*
 * Logs and interprets the verification code response for a login from another place: flag "001"
 * passes content to verifysucceed, and other flags go to handleErrorInfo with that content.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeOnOtherPlaceLoginHandler extends Handler{
	final VerifyCodeOnOtherPlaceLoginEngine  engine;
	
	VerifyCodeOnOtherPlaceLoginHandler(VerifyCodeOnOtherPlaceLoginEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		LogTool.i("result_verifyCode=="+result);
		if(!"fail".equals(result)){
			JSONObject object;
			try {
				object = new JSONObject(result);
				String flag = object.getString("flag");
				// Both flag and content must exist; a missing field or unparsable text yields
				// error(1007) without a stack trace, while a "fail" result yields error(1006).
				String content = object.getString("content");
				if("001".equals(flag)){
					engine.callBack.verifysucceed(content);
				}else{
					// 错误处理
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				engine.callBack.error(1007);
			}
			
		}else{
			// 网络连接失败
			engine.callBack.error(1006);
		}
	}

}
