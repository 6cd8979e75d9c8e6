/*
 * Switches one of the user's props on or off. propAction first tells CallBack which way it is
 * going through start, then sends the prop id and the open flag with the user's credentials.
 * PropActionHandler is given this engine for the reply.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 开启或关闭道具 (座驾等)
 */
public class PropActionEngine {

	protected static final String TAG = "PropActionEngine";
	private String script = "coop-mobile-propaction.php";
	CallBack callBack;

	public PropActionEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	public void propAction(String uid, String encpass, String propid, boolean open) {
		// start fires on the caller's thread before anything is sent, so it comes before any reply
		// to this call.
		callBack.start(open);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("encpass", encpass));
		params.add(new BasicNameValuePair("propid", propid));
		// open is sent as the text "true" or "false".
		params.add(new BasicNameValuePair("open", String.valueOf(open)));
		new NetworkService().sendAsyncRequest(new PropActionHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void start(boolean isOpen);

		public void result(boolean success);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
