/*
 * Turns the add-follow reply, delivered as the "result" string of a Message, into one call on the
 * owning engine's callback: success, a server error flag with its content, or a numeric error
 * code.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过handler获取添加关注的结果
 * 
 * @ClassName: AddFollowResultHandler
 * 
 */
class AddFollowResultHandler extends Handler {
	final AddFollowEngine engine;

	AddFollowResultHandler(AddFollowEngine addFollowEngine) {
		this.engine = addFollowEngine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A literal "fail" yields error 1006; anything else must be JSON with a flag, and only
		// "001" counts as success.
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				String flag = json.getString("flag");
				if ("001".equals(flag)) {
					engine.callBack.result(true);
				} else {
					String content = json.getString("content");
					engine.callBack.handleErrorInfo(flag, content);
				}
			} catch (JSONException e) {
				engine.callBack.error(1007);
				e.printStackTrace();
			}
		} else {
			engine.callBack.error(1006);
		}
	}
}
