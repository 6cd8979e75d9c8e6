/*
 * Logs and interprets the unbind-phone verification code response: flag "001" passes content to
 * unbundleVerifysucceed, and any other flag passes flag and content to handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeUnbundlePhoneHandler extends Handler{
	final VerifyCodeUnbundlePhoneEngine  engine;
	
	VerifyCodeUnbundlePhoneHandler(VerifyCodeUnbundlePhoneEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		LogTool.i("result_unbundleverifyCode=="+result);
		if(!"fail".equals(result)){
			JSONObject object;
			try {
				object = new JSONObject(result);
				String flag = object.getString("flag");
				// flag and content are both required; if either is missing, the JSONException
				// branch reports error(1007) without printing the stack trace.
				String content = object.getString("content");
				if("001".equals(flag)){
					engine.callBack.unbundleVerifysucceed(content);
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
