/*
 * Asks the server whether user uid follows the host of room rid. IsFollowHandler is given this
 * engine for the reply, and CallBack reports a boolean through result, a numeric code through
 * error, or a server code and description through handleErrorInfo.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 是否已关注主播
 */
public class IsFollowEngine {

	protected static final String TAG = "IsFollowEngine";
	private String script = "coop-mobile-isfollow.php";
	CallBack callBack;

	public IsFollowEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * rid is added first and uid second, and both go out as the strings passed in.
	 */
	public void getIsFollowLive(String rid, String uid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("rid", rid));
		params.add(new BasicNameValuePair("uid", uid));
		new NetworkService().sendAsyncRequest(new IsFollowHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(boolean isFollowing);

		public void error(int errorType);

		public void handleErrorInfo(String classcode, String descriptbean);
	}
}
