/*
 * Reports whether the crash info upload was accepted: flag "001" calls result(true), other flags
 * call handleErrorInfo with the server content, and network or JSON failures call error.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * crash信息引擎返回至callBack回调的数据处理类
 */
class CrashErrorInfoHandler extends Handler{
	final CrashErrorInfoEngine engine;
	
	CrashErrorInfoHandler(CrashErrorInfoEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		if(!"fail".equals(result)){
			JSONObject object;
			try {
				object = new JSONObject(result);
				// content is read before flag, so a response lacking "content" reports error(1007)
				// even with a success flag.
				String content = object.getString("content");
				String flag = object.getString("flag");
				if("001".equals(flag)){
					engine.callBack.result(true);
				}else{
					// 错误处理
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				// 解析失败
				engine.callBack.error(1007);
				e.printStackTrace();
			}
		}else{
			// 网络连接失败
			engine.callBack.error(1006);
		}
	}

}
