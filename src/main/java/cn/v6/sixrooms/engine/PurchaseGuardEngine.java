/*
 * Buys a guard by sending the buyer's credentials, the target tuid, the prop id, tid and the room
 * rid in one request. PurchaseGuardHandler is given this engine for the reply, which reaches
 * CallBack as success, a server flag with a message, or a numeric code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开通守护
 */
public class PurchaseGuardEngine {

	protected static final String TAG = "PurchaseGuardEngine";
	private String script = "coop-mobile-buyguard.php";
	CallBack callBack;

	public PurchaseGuardEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void buyProp(String encpass, String uid, String tuid, String propid, int tid, String rid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("propid", propid));
		// tid is the one numeric argument and goes out as decimal text; for example, 3 is sent as
		// "3".
		params.add(new BasicNameValuePair("tid", String.valueOf(tid)));
		params.add(new BasicNameValuePair("rid", rid));
		new NetworkService().sendAsyncRequest(new PurchaseGuardHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void success();

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
