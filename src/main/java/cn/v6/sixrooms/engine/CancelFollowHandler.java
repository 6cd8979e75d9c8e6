/*
 * Interprets the unfollow response: flag "001" reports result(true), while any other flag reads
 * "content" and passes both to handleErrorInfo; network failure and unparsable JSON map to error
 * codes 1006 and 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <取消关注引擎返回至callBack回调的数据处理类>
 */
class CancelFollowHandler extends Handler{
	final CancelFollowEngine  engine;
	
	CancelFollowHandler(CancelFollowEngine engine) {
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
				if("001".equals(flag)){
					engine.callBack.result(true);
				}else{
					// content is read only on this branch, so a success response without "content"
					// still reports success.
					String content = object.getString("content");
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
