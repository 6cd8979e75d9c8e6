/*
 * Reports whether the current user follows someone by reading a "0" or "1" content string from a
 * "001" response and calling result(false) or result(true); other flags reach handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <是否关注引擎返回至callBack回调的数据处理类>
 */
class IsFollowHandler extends Handler{
	final IsFollowEngine engine;
	
	IsFollowHandler(IsFollowEngine engine) {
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
				String flag = object.getString("flag");
				String content = object.getString("content");
				// With a success flag, any content other than "0" or "1" triggers no callback at
				// all, so the caller receives nothing.
				if("001".equals(flag)){
					if("0".equals(content)){//没有关注该用户
						engine.callBack.result(false);
					}else if("1".equals(content)){//已关注该用户
						engine.callBack.result(true);
					}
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
