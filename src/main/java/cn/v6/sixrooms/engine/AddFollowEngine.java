/*
 * Sends a follow request. addFollow packs tuid, uid and encpass with the padapi script name and
 * posts them asynchronously to UrlStrs.URL_INDEX_INFO. AddFollowResultHandler receives the reply
 * with this engine, so it can reach callBack. Each call creates a new NetworkService and handler.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 关注主播
 */
public class AddFollowEngine {

	protected static final String TAG = "AddFollowEngine";
	private String script = "coop-mobile-addfollow.php";
	/**
	 * Package-private, which lets AddFollowResultHandler in this package reach it. It is set once
	 * by the constructor.
	 */
	CallBack callBack;

	public AddFollowEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void addFollow(String tuid, String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new AddFollowResultHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(boolean followSuccess);

		public void error(int errorCode);

		public void handleErrorInfo(String code, String errString);
	}
}
