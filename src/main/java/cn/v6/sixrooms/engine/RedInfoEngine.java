/*
 * Fetches the user's red-packet information using uid and encpass. RedInfoHandler is given this
 * engine for the reply, and CallBack has only two outcomes: a RedBean through result or a numeric
 * code through error, with no handleErrorInfo path.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.bean.RedBean;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户的红包数
 */
public class RedInfoEngine {

	protected static final String TAG = "RedInfoEngine";
	private String script = "coop-mobile-redinfo.php";
	CallBack callBack;

	public RedInfoEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The request is only queued here, and the handler built with this engine reaches callBack
	 * when the reply comes.
	 */
	public void getRedInfo(String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new RedInfoHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(RedBean redBean);

		public void error(int errorCode);
	}
}
