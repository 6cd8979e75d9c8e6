/*
 * Handles the bind-phone verification code response: after logging the raw result, flag "001"
 * passes content and key to bundleVerifysucceed, other flags go to handleErrorInfo, and failures
 * become error codes.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <验证绑定手机验证码引擎返回至callBack回调的数据处理类>
 */
class VerifyCodeBundlePhoneHandler extends Handler{
	final VerifyCodeBundlePhoneEngine  engine;
	
	VerifyCodeBundlePhoneHandler(VerifyCodeBundlePhoneEngine engine) {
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
				String content = object.getString("content");
				// key is required on every response; if it is absent, even an error reply is
				// reported as error(1007), and no stack trace is printed.
				String key = object.getString("key");
				if("001".equals(flag)){
					engine.callBack.bundleVerifysucceed(content,key);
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
