/*
 * Confirms a login from an unfamiliar place by sending the SMS code the user typed together with a
 * ticket. OtherPlaceLoginHandler is given this engine for the reply, which reaches CallBack as
 * loginsucceed, a flag with a message, or a numeric code.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.net.NetworkService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 异地登录时以短信验证码确认登录
 */
public class OtherPlaceLoginEngine {

	protected static final String TAG = "OtherPlaceLoginEngine";
	private String script = "coop-mobile-otherplacelogin.php";
	CallBack callBack;

	public OtherPlaceLoginEngine(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * The ticket is the one PassportLoginEngine.CallBack.otherPlaceLogin hands to its caller, and
	 * it is sent back unchanged alongside the code.
	 */
	public void otherPlaceLogin(String code, String ticket) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("padapi", script));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("ticket", ticket));
		new NetworkService().sendAsyncRequest(new OtherPlaceLoginHandler(this), UrlStrs.URL_INDEX_INFO, params);
	}

	public interface CallBack {
		public void loginsucceed(String content, String encpass);

		public void handleErrorInfo(String flag, String content);

		public void error(int errorCode);
	}
}
