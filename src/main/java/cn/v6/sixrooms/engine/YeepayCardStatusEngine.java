/*
 * Asks the index endpoint for the state of a card-payment order, sending the order id, encrypted
 * password and user id along with its script name. The call returns at once, because
 * NetworkService performs it on another thread. YeepayCardStatusHandler, built with this engine,
 * takes the reply, and the CallBack offers an OrderStatusBean result or an error code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 充值卡订单状态
 */
public class YeepayCardStatusEngine {

	protected static final String TAG = "YeepayCardStatusEngine";
	private String script = "coop-mobile-cardstatus.php";
	CallBack callBack;

	public YeepayCardStatusEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void payCardStatus(String orderid, String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("orderid", orderid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		new NetworkService().sendAsyncRequest(new YeepayCardStatusHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void handleResult(OrderStatusBean orderStatusBean);

		public void error(int errorCode);
	}
}
