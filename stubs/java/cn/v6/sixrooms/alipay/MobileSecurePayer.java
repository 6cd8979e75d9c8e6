package cn.v6.sixrooms.alipay;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay secure-payment client (billing service, not on this machine). It takes
 * the signed order and answers on the caller's handler, as the client does, with message what =
 * the caller's code and obj = the result string. It always answers unpaid (resultStatus 6001:
 * left without paying), never "9000" (paid).
 */
public class MobileSecurePayer {

	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		String result = "resultStatus={6001};memo={未支付};result={" + orderInfo + "}";
		callback.sendMessage(callback.obtainMessage(what, result));
		return true;
	}
}
