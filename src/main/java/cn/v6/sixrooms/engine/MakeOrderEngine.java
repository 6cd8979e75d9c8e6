/*
 * Places a recharge order by sending the gateway type, the user's uid and encpass, the amount, the
 * coin figure and the card details in one request to MakeOrderHandler. CallBack has only two
 * outcomes: handleResult with a flag and an OrderBean, or error with a numeric code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.OrderBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 充值下单
 */
public class MakeOrderEngine {

	protected static final String TAG = "MakeOrderEngine";
	private String script = "coop-mobile-makeorder.php";
	CallBack callBack;

	public MakeOrderEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * All eight values are always added, so the card fields are sent even when a caller passes
	 * empty strings. money and coin6 arrive as text and are neither checked nor converted here.
	 */
	public void makeOrder(String gatetype, String uid, String encpass, String money, String coin6, String cardno, String cardpwd, String cardtype) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("gatetype", gatetype));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("money", money));
		params.add(new BasicNameValuePair("coin6", coin6));
		params.add(new BasicNameValuePair("cardno", cardno));
		params.add(new BasicNameValuePair("cardpwd", cardpwd));
		params.add(new BasicNameValuePair("cardtype", cardtype));
		new NetworkService().sendAsyncRequest(new MakeOrderHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void handleResult(String flag, OrderBean orderBean);

		public void error(int errorCode);
	}
}
