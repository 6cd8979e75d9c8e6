/*
 * Unfollows a user: cancelFollow sends tuid, uid and encpass with the cancelfollow script name
 * asynchronously to URL_INDEX_INFO. CancelFollowHandler gets this engine to reach callBack, whose
 * methods take a success boolean, an error type, or a classcode with descriptbean.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 取消关注
 */
public class CancelFollowEngine {

	protected static final String TAG = "CancelFollowEngine";
	private String script = "coop-mobile-cancelfollow.php";
	/**
	 * Package-private so CancelFollowHandler can call it. It is set once by the constructor.
	 */
	CallBack callBack;

	public CancelFollowEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void cancelFollow(String tuid, String uid, String encpass) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("tuid", tuid));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		new NetworkService().sendAsyncRequest(new CancelFollowHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void result(boolean cancelSuccess);

		public void error(int errorType);

		public void handleErrorInfo(String classcode, String descriptbean);
	}
}
