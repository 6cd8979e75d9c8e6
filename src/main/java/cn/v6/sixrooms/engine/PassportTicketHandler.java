/*
 * Handles the login reply. Flag 001 starts loginByTicket with the ticket inside content, so a
 * success sends a second request and calls nothing on CallBack here. Other flags go to
 * handleErrorInfo, a transport failure to error 1006, and bad JSON or a missing ticket to error
 * 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * login 的返回: 成功时带回票据, 再以票据登录
 */
class PassportTicketHandler extends Handler {

	final PassportLoginEngine engine;

	PassportTicketHandler(PassportLoginEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if ("fail".equals(result)) {
			engine.callBack.error(1006);
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			String flag = json.getString("flag");
			if ("001".equals(flag)) {
				engine.loginByTicket(json.getJSONObject("content").getString("ticket"));
			} else {
				engine.callBack.handleErrorInfo(flag, json.getString("content"));
			}
		} catch (JSONException e) {
			engine.callBack.error(1007);
		}
	}
}
