/*
 * Handles the perLogin reply. A transport failure ("fail") becomes error 1006, flag 001 fills
 * loginParams and then calls isVerifycode, any other flag goes to handleErrorInfo with the
 * content, and unparsable JSON becomes error 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * perLogin 的返回: 验证码与 pck 存入登录参数, verify 为 "1" 时需要输入图形验证码
 */
class PassportPerLoginHandler extends Handler {

	final PassportLoginEngine engine;

	PassportPerLoginHandler(PassportLoginEngine engine) {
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
				JSONObject content = json.getJSONObject("content");
				// code and pck are stored before isVerifycode fires, so a login started from that
				// callback already sees them.
				engine.loginParams.setCode(content.getString("code"));
				engine.loginParams.setPck(content.getString("pck"));
				engine.callBack.isVerifycode("1".equals(content.optString("verify")));
			} else {
				engine.callBack.handleErrorInfo(flag, json.getString("content"));
			}
		} catch (JSONException e) {
			engine.callBack.error(1007);
		}
	}
}
