/*
 * Checks the followed users' live status response by the presence of "followList" rather than by a
 * flag, and passes the whole raw response string to followLiveList when that key exists.
 */
package cn.v6.sixrooms.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.utils.LogTool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <关注的人在线状态引擎返回至callBack回调的数据处理类>
 */
class FollowLiveHandler extends Handler{
	final FollowLiveEngine  engine;
	
	FollowLiveHandler(FollowLiveEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("result");
		LogTool.i("FollowLiveEngine", "result_FollowLive=="+result);
		if(!"fail".equals(result)){
			JSONObject object;
			try {
				object = new JSONObject(result);
				String content = "";
				// Without "followList", the code reports error flag "203" with the "content"
				// string, or with an empty string when content is absent.
				if(!object.has("followList")){
					if(object.has("content")){
						content = object.getString("content");
					}
					engine.callBack.handleErrorInfo("203", content);
				}else {
					// The raw text is forwarded unchanged, so the callback does its own parsing of
					// the list.
					engine.callBack.followLiveList(result);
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
