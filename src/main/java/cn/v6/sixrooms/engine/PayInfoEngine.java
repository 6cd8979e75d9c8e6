/*
 * Requests the available payment options from the pay-info URL. It uses the sendAsyncRequest
 * overload that takes a string instead of a parameter list. The result is delivered to CallBack as
 * a WrapPaySelect plus a string.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.WrapPaySelect;
import cn.v6.sixrooms.net.NetworkService;

public class PayInfoEngine {
	
	protected static final String TAG = "PayInfoEngine";

	CallBack callBack;
	
	public PayInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}
	
	public void getPayInfo()
	{	
		new NetworkService().sendAsyncRequest(new PayInfoResponseHandler(this), UrlStrs.PAY_INFO_URL, "");
	}

	public interface CallBack {

		void handleResult(WrapPaySelect result, String string);

		void error(int type);

	}

}
