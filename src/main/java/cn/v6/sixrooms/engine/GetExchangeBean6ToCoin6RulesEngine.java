/*
 * Requests the exchange rules for a logged-in user, identified by uid and encpass.
 * GetExchangeBean6ToCoin6RulesHandler is given this engine for the reply, and CallBack offers
 * three outcomes: an ExchangeRulesBean through success, a flag and message through
 * handleErrorInfo, or a numeric code through error.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.ExchangeRulesBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 六豆兑换六币的规则
 */
public class GetExchangeBean6ToCoin6RulesEngine {

	protected static final String TAG = "GetExchangeBean6ToCoin6RulesEngine";
	private String script = "coop-mobile-exchangerules.php";
	CallBack callBack;

	public GetExchangeBean6ToCoin6RulesEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The request is only queued here, and the handler built with this engine reaches callBack
	 * later, so callBack must stay usable until the reply arrives.
	 */
	public void getRules(String encpass, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		new NetworkService().sendAsyncRequest(new GetExchangeBean6ToCoin6RulesHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void success(ExchangeRulesBean rules);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
