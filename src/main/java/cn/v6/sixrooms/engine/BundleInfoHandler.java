/*
 * Turns the reply into one callback on the engine's callBack. The result string arrives in the
 * Message data under "result".
 */
package cn.v6.sixrooms.engine;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定情况: content 中 bundle 为 "1" 时已绑定, mobile 为绑定的号码, ticket 为新票据
 */
class BundleInfoHandler extends Handler {
	final BundleInfoEngine engine;

	BundleInfoHandler(BundleInfoEngine engine) {
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = msg.getData().getString("result");
		// The literal "fail" marks a failed request and maps to error 1006.
		if (!"fail".equals(result)) {
			try {
				JSONObject object = new JSONObject(result);
				String flag = object.getString("flag");
				// Flag "001" is the success case. Any other flag passes the raw content string to
				// handleErrorInfo.
				if ("001".equals(flag)) {
					JSONObject content = object.getJSONObject("content");
					// The mobile value fills the parameter named content. optString yields "" when
					// ticket is absent, while a missing bundle or mobile throws and becomes 1007.
					engine.callBack.bundleInfo(content.getString("bundle"), content.getString("mobile"),
							content.optString("ticket"));
				} else {
					engine.callBack.handleErrorInfo(flag, object.getString("content"));
				}
			} catch (JSONException e) {
				engine.callBack.error(1007);
			}
		} else {
			engine.callBack.error(1006);
		}
	}
}
