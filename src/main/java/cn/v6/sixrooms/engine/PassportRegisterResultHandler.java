/*
 * Reports the outcome of the register call made with an already obtained ticket. Flag "001"
 * reports code 1000 with the stored ticket. Every other outcome, whether "fail", another flag or
 * malformed JSON, reports 1009 with a null ticket.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取注册接口的返回结果
 * 
 * @ClassName: PassportRegisterResultHandler
 * 
 */
class PassportRegisterResultHandler extends Handler {

	final PassportRegisterEngine engine;
	private final String ticket;

	PassportRegisterResultHandler(PassportRegisterEngine passportRegisterEngine,
			String ticket) {
		this.engine = passportRegisterEngine;
		this.ticket = ticket;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// Content is read before the flag, so a reply lacking it throws and reports 1009
				// even when its flag is "001".
				String content = json.getString("content");
				String flag = json.getString("flag");
				if (flag.equals("001")) {// 成功返回
					engine.callBack.registerSuccess(1000,ticket);
				} else {
					engine.callBack.registerSuccess(1009,null);
				}
			} catch (JSONException e) {
				engine.callBack.registerSuccess(1009,null);
			}
		} else {
			engine.callBack.registerSuccess(1009,null);
		}
	}

}
