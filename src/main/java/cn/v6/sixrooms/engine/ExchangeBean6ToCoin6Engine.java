/*
 * Sends a request to exchange an amount of one currency for another, identified by the user's uid
 * and encpass ticket. ExchangeBean6ToCoin6Handler receives this engine and handles the reply,
 * which reaches CallBack as content text, a server flag with a message, or a numeric code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 六豆兑换六币
 */
public class ExchangeBean6ToCoin6Engine {

	protected static final String TAG = "ExchangeBean6ToCoin6Engine";
	private String script = "coop-mobile-exchange.php";
	CallBack callBack;

	public ExchangeBean6ToCoin6Engine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * num is sent exactly as given, as text, with no range or format check here; the call returns
	 * once the request is queued.
	 */
	public void exchange(String encpass, String uid, String num) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("num", num));
		new NetworkService().sendAsyncRequest(new ExchangeBean6ToCoin6Handler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(String content);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
