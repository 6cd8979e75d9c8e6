/*
 * Parses the bind-phone response and routes it to the engine's callBack: flag "001" sends the
 * nested content's msg and mission plus the top-level key to bundleSucceed, any other flag goes to
 * handleErrorInfo, and a malformed body or a "fail" result becomes an error code.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <绑定手机引擎返回至callBack回调的数据处理类>
 */
class BundlePhoneHandler extends Handler{
	final BundlePhoneEngine  engine;
	
	BundlePhoneHandler(BundlePhoneEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		LogTool.i("result_bundlePhone=="+result);
		if(!"fail".equals(result)){
			JSONObject object;
			try {
				object = new JSONObject(result);
				String flag = object.getString("flag");
				// key is read before the flag is checked, so a response lacking "key" reports
				// error 1007 even when it carries an error flag.
				String key = object.getString("key");
				if("001".equals(flag)){
					JSONObject mObject = object.getJSONObject("content");
					String msg2 = mObject.getString("msg");
					String mission  = mObject.getString("mission");
					engine.callBack.bundleSucceed(msg2,mission,key);
				}else{
					String content = object.getString("content");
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
