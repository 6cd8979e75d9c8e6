/*
 * Turns the pay-options reply into a WrapPaySelect through JsonParseUtils and hands it, with the
 * showtips text, to PayInfoEngine's CallBack. A transport failure gives error 1006, and a reply
 * without a content object gives 1007.
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值方式: content 为各支付方式的金额选项, showtips 为充值页的提示
 */
class PayInfoResponseHandler extends Handler {
	final PayInfoEngine engine;

	PayInfoResponseHandler(PayInfoEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		if (!"fail".equals(result)) {
			try {
				JSONObject object = new JSONObject(result);
				WrapPaySelect paySelect = JsonParseUtils.json2Obj(object.getJSONObject("content").toString(),
						WrapPaySelect.class);
				// optString yields an empty string when showtips is absent, so a missing tip does
				// not fail the parse.
				engine.callBack.handleResult(paySelect, object.optString("showtips"));
			} catch (JSONException e) {
				engine.callBack.error(1007);
			}
		} else {
			engine.callBack.error(1006);
		}
	}
}
